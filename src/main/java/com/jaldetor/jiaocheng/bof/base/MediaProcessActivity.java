/*
 * Base for video tool screens that reads the input path extras and, when a path is empty or its
 * file is missing, toasts and finishes the screen. Storage permission is requested before
 * subclasses start work in onPermissionGranted. The editor callbacks built here move to the UI
 * thread, then on failure delete the output, or on success register it with the media library,
 * open a preview and finish.
 */
package com.jaldetor.jiaocheng.bof.base;

import VideoHandle.OnEditorListener;

import android.text.TextUtils;
import android.widget.FrameLayout;

import com.hjq.permissions.Permission;
import com.jaldetor.jiaocheng.bof.activity.PreviewPictureActivity;
import com.jaldetor.jiaocheng.bof.activity.PreviewVideoActivity;
import com.jaldetor.jiaocheng.bof.util.FileUtils;
import com.jaldetor.jiaocheng.bof.util.PermissionHelper;

import java.io.File;

/**
 * 视频处理界面的基类：视频参数检查、存储权限和处理结果
 */
public abstract class MediaProcessActivity extends BaseActivity {
    protected String videoPath;
    protected String firstVideoPath;
    protected String secondVideoPath;

    /**
     * Stops at the first bad path, so only one toast is shown; false tells the caller the screen
     * is already finishing, and an empty argument list gives true.
     */
    private boolean checkFiles(String... paths) {
        for (String path : paths) {
            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                showToast("视频有误或不存在！");
                finish();
                return false;
            }
        }
        return true;
    }

    protected boolean checkVideoPath() {
        videoPath = getIntent().getStringExtra("videoPath");
        return checkFiles(videoPath);
    }

    protected boolean checkTwoVideoParams() {
        firstVideoPath = getIntent().getStringExtra("firstVideoPath");
        secondVideoPath = getIntent().getStringExtra("secondVideoPath");
        return checkFiles(firstVideoPath, secondVideoPath);
    }

    protected void setupAdContainers(FrameLayout first, FrameLayout second) {
        loadBanners(first, second);
    }

    protected void requestStoragePermission() {
        // The subclass's onPermissionGranted is the action handed to PermissionHelper for the
        // storage group.
        PermissionHelper.requestPermission(this, this::onPermissionGranted, Permission.Group.STORAGE);
    }

    /**
     * 已获得存储权限，开始处理
     */
    protected abstract void onPermissionGranted();

    protected OnEditorListener createVideoCallback(String path) {
        return createCallback(path, () -> PreviewVideoActivity.start(this, path));
    }

    protected OnEditorListener createImageCallback(String path) {
        return createCallback(path, () -> PreviewPictureActivity.start(this, path));
    }

    private OnEditorListener createCallback(String path, Runnable open) {
        return new OnEditorListener() {
            @Override
            public void onProgress(float progress) {
                System.out.println("progress: " + progress);
            }

            @Override
            public void onFailure() {
                // runOnUiThread lets the UI calls here work whichever thread the editor reports
                // from.
                runOnUiThread(() -> {
                    hideLoading();
                    // Removes whatever output was written at path together with its media library
                    // row.
                    FileUtils.deleteFile(MediaProcessActivity.this, path);
                    showToast("处理失败，可能格式不支持或已处理过！");
                });
            }

            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    hideLoading();
                    // The output is scanned before the preview opens, and finish comes last, after
                    // the preview has been started.
                    FileUtils.scanFile(MediaProcessActivity.this, path);
                    showToast("保存成功~");
                    open.run();
                    finish();
                });
            }
        };
    }
}
