/*
 * Provides shared plumbing for video editing screens: a top bar whose back button closes the
 * screen and whose save button requests storage permission before calling the subclass's runTask,
 * a check that the intent carries an existing video file, a looping preview, and a callback
 * factory for ffmpeg jobs. That callback moves result handling onto the UI thread. On success it
 * publishes and opens the output, and on failure it removes it.
 */
package com.jaldetor.jiaocheng.bof.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.jaldetor.jiaocheng.bof.base.BaseActivity;
import com.jaldetor.jiaocheng.bof.util.FileUtils;
import com.jaldetor.jiaocheng.bof.util.PermissionHelper;
import com.vedio.bianjiqi.bof.R;

import VideoHandle.OnEditorListener;

import com.hjq.permissions.Permission;

import java.io.File;

/**
 * 视频处理基类
 */
public abstract class BaseVideoActivity extends BaseActivity {
    /**
     * Set only by checkVideoPath from the intent extra "videoPath". Read it only after that call
     * has returned true.
     */
    protected String videoPath;

    /**
     * 初始化顶部栏
     * @param topbar 顶部栏布局
     * @param title 标题
     */
    protected void initTopBar(QMUITopBarLayout topbar, String title){
        topbar.setTitle(title);
        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        topbar.addRightTextButton("保存",R.id.top_bar_right_text).setOnClickListener(this::onSaveClick);
    }

    /**
     * 返回按钮点击处理
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * 保存按钮点击处理
     */
    private void onSaveClick(View view) {
        saveVideo();
    }

    /**
     * 设置广告布局
     */
    protected void setupAdLayout(FrameLayout banner) {
        showBanner(banner);
    }

    /**
     * 检查视频路径
     * @return true: 有效路径
     */
    protected boolean checkVideoPath(){
        // On a null, empty or missing path it shows a toast, finishes the activity and returns
        // false, so the caller must skip the rest of its setup.
        videoPath = getIntent().getStringExtra("videoPath");
        if (!TextUtils.isEmpty(videoPath) && new File(videoPath).exists()) return true;
        Toast.makeText(context, "视频有误或不存在！", Toast.LENGTH_SHORT).show();
        finish();
        return false;
    }

    /**
     * 创建ffmpeg执行回调
     * @param path 输出文件路径
     */
    protected OnEditorListener createProcessCallback(String path) {
        return new OnEditorListener(){
            @Override
            public void onProgress(float progress) {
                System.out.println("progress: " + progress);
            }

            @Override
            public void onFailure() {
                System.out.println("onFailure: ");
                // Result handling is posted to the UI thread because it hides the loading dialog,
                // shows toasts and may finish the activity.
                runOnUiThread(() -> handleFailure(path));
            }

            @Override
            public void onSuccess() {
                System.out.println("onSuccess: ");
                runOnUiThread(() -> handleSuccess(path));
            }

            private void handleFailure(String path) {
                hideLoading();
                // Removes the partial output through both deletion helpers so no broken file stays
                // behind.
                FileUtils.deleteFile(context, path);
                FileUtils.deleteFile(path);
                showToast("处理失败，可能格式不支持或已处理过！");
            }

            private void handleSuccess(String path) {
                hideLoading();
                FileUtils.scanFile(context, path);
                // The title is the text after the last slash, e.g. "/sdcard/out.mp4" gives
                // "out.mp4". The file scan on the line above runs before playback opens.
                SimplePlayer.start(context,
                        path.substring(path.lastIndexOf("/") + 1), path); // 播放视频
                showToast("保存成功~");
                finish();
            }
        };
    }

    /**
     * 播放循环视频
     * @param videoView 视频播放器
     * @param path 视频路径
     */
    protected void playVideoLoop(VideoView videoView, String path) {
        videoView.setVideoPath(path);
        // VideoView stops at the end of the clip, so on completion this seeks to zero and restarts
        // to make the preview loop.
        videoView.setOnCompletionListener(mp -> {
            videoView.seekTo(0);
            videoView.start();
        });
        videoView.start();
    }

    /**
     * 保存视频
     */
    protected abstract void runTask();

    /**
     * 保存视频，处理权限申请
     */
    protected void saveVideo() {
        // runTask runs only after the helper reports that the storage permission group is granted.
        PermissionHelper.requestPermission(this, this::runTask, Permission.Group.STORAGE);
    }

}
