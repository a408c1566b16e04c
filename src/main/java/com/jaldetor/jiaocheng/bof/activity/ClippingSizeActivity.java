/*
 * Shows a looping video preview under a crop window whose shape follows a ratio selector, and
 * exports the selected region as a new video file. When the player is prepared, the crop view is
 * resized to the video's aspect ratio and the video's pixel size is stored. Saving asks for
 * storage permission, and the granted callback scales the crop edges from view pixels to video
 * pixels before running EpEditor. A main-thread handler refreshes the time label and play icon
 * every 50 ms while playback runs, and records the position that onResume seeks back to.
 */
package com.jaldetor.jiaocheng.bof.activity;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import com.edmodo.cropper.CropImageView;
import com.edmodo.cropper.cropwindow.edge.Edge;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.jaldetor.jiaocheng.bof.App;
import com.jaldetor.jiaocheng.bof.ViewIds;
import com.jaldetor.jiaocheng.bof.base.MediaProcessActivity;
import com.jaldetor.jiaocheng.bof.util.FileUtils;
import com.vedio.bianjiqi.bof.R;

/**
 * 尺寸裁剪主界面
 *
 */
public final class ClippingSizeActivity extends MediaProcessActivity {
    /**
     * Formatted total duration shown after the slash in the time label; stays "00:00" until the
     * player is prepared.
     */
    private String durationText;
    /**
     * Bound to the main looper so its ticks can touch views.
     */
    private final ProgressHandler progressHandler;
    /**
     * 视频宽高，由播放器准备完成后获取
     */
    private int videoWidth;
    private int videoHeight;

    /**
     * Last playback position in milliseconds seen by a progress tick; onResume seeks here if the
     * video is not playing.
     */
    private int currentPosition;

    public ClippingSizeActivity() {
        durationText = "00:00";
        progressHandler = new ProgressHandler(Looper.getMainLooper());
    }

    /**
     * 定时刷新播放进度
     *
     */
    private final class ProgressHandler extends Handler {

        /**
         * Re-enters through postTick, so each delayed run is handled by handleMessage again.
         */
        private final Runnable progressTask;

        ProgressHandler(Looper looper) {
            super(looper);
            progressTask = () -> {
                postTick();
            };
        }

        /**
         * Starts or restarts the refresh loop; callers invoke it after every start() because a
         * pause ends the loop.
         */
        public void postTick() {
            sendEmptyMessage(0);
        }

        /**
         * 用于更新视频播放状态
         */
        @Override
        @SuppressLint("SetTextI18n")
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            VideoView videoView = (VideoView) findViewById(ViewIds.videoView);
            // The loop keeps itself alive only while playing; once paused or stopped, no new tick
            // is posted and the icon reverts to play, so whoever restarts playback must call
            // postTick.
            if (videoView.isPlaying()) {
                ((QMUIAlphaImageButton) findViewById(ViewIds.playButton)).setImageResource(R.mipmap.ic_video_pause);
                currentPosition = videoView.getCurrentPosition();
                ((TextView) findViewById(ViewIds.timeText))
                        .setText(FileUtils.formatTime(currentPosition) + "/" + durationText);
                // About 20 refreshes per second.
                postDelayed(progressTask, 50);
            } else {
                ((QMUIAlphaImageButton) findViewById(ViewIds.playButton)).setImageResource(R.mipmap.ic_video_play);
            }
        }
    }

    /**
     * 裁剪比例选择
     */
    private void initRatioSelector() {
        ((RadioGroup) findViewById(ViewIds.ratioGroup)).setOnCheckedChangeListener((radioGroup, radioId) -> {
            CropImageView cropImageView = (CropImageView) findViewById(ViewIds.cropImageView);
            switch (radioId) {
                case R.id.rb_clipping_size1:
                    cropImageView.setFixedAspectRatio(false);
                    break;
                case R.id.rb_clipping_size2:
                    cropImageView.setFixedAspectRatio(true);
                    cropImageView.setAspectRatio(9, 16);
                    break;
                case R.id.rb_clipping_size3:
                    cropImageView.setFixedAspectRatio(true);
                    cropImageView.setAspectRatio(16, 9);
                    break;
                case R.id.rb_clipping_size4:
                    cropImageView.setFixedAspectRatio(true);
                    cropImageView.setAspectRatio(10, 10);
                    break;
                case R.id.rb_clipping_size5:
                    cropImageView.setFixedAspectRatio(true);
                    cropImageView.setAspectRatio(4, 3);
                    break;
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void initPlayer() {
        // An array so the lambda can flip it; the prepared listener may fire more than once, and
        // only the first call sets up the duration, the video size and the crop view.
        final boolean[] isPrepared = {false};
        VideoView videoView = (VideoView) findViewById(ViewIds.videoView);
        videoView.setVideoPath(videoPath);
        videoView.setOnPreparedListener(it -> {
            if (!isPrepared[0]) {
                isPrepared[0] = true;
                durationText = FileUtils.formatTime(it.getDuration());
                ((TextView) findViewById(ViewIds.timeText)).setText("00:00" + "/" + durationText);
                videoView.start();
                progressHandler.postTick();
                videoWidth = it.getVideoWidth();
                videoHeight = it.getVideoHeight();
                CropImageView cropImageView = (CropImageView) findViewById(ViewIds.cropImageView);
                ViewGroup.LayoutParams params = cropImageView.getLayoutParams();
                // Fits the crop view inside its current bounds at the video's aspect ratio: a
                // 1920x1080 video (1.78) in a 1080x1200 view (0.9) is wider, so the width stays
                // 1080 and the height becomes 1080/1.78 = 607; a narrower video keeps the height
                // and scales the width instead.
                float videoProportion = (float) videoWidth / videoHeight;
                if (videoProportion > (float) cropImageView.getWidth() / cropImageView.getHeight()) {
                    params.width = cropImageView.getWidth();
                    params.height = (int) (cropImageView.getWidth() / videoProportion);
                } else {
                    params.width = (int) (videoProportion * cropImageView.getHeight());
                    params.height = cropImageView.getHeight();
                }
                cropImageView.setLayoutParams(params);
                // An empty bitmap at the fitted size gives the cropper an image whose bounds match
                // the video frame, so the crop window is laid out over the video area.
                cropImageView.setImageBitmap(Bitmap.createBitmap(params.width, params.height, Bitmap.Config.ARGB_8888));
            }
        });
        // Loops playback from the start.
        videoView.setOnCompletionListener(it -> {
            videoView.seekTo(0);
            videoView.start();
        });
        ((QMUIAlphaImageButton) findViewById(ViewIds.playButton)).setOnClickListener(view -> {
            // Toggles playback; the icon itself is switched by the next progress tick.
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
                progressHandler.postTick();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clipping_size;
    }

    @Override
    protected void initViews() {
        // Without a usable video path no listeners or player are set up, but the ad containers
        // below are still attached.
        if (checkVideoPath()) {
            // 标题部分的回退按钮点击事件
            ((QMUIAlphaImageButton) findViewById(ViewIds.backButton)).setOnClickListener(view -> {
                finish();
            });
            // 点击保存按钮
            ((QMUIAlphaImageButton) findViewById(ViewIds.saveButton)).setOnClickListener(view -> {
                requestStoragePermission();
            });
            initPlayer();
            initRatioSelector();
        }
        setupAdContainers((FrameLayout) findViewById(ViewIds.adLayout1),
                (FrameLayout) findViewById(ViewIds.adLayout2));
    }

    /**
     * 视频尺寸裁剪的具体逻辑
     *
     */
    @Override
    protected void onPermissionGranted() {
        showLoading("正在处理裁剪...");
        CropImageView cropImageView = (CropImageView) findViewById(ViewIds.cropImageView);
        // Edge coordinates are in crop-view pixels, so each is multiplied by video size over view
        // size: with a 1080-wide view over a 1920-wide video, a left edge at 270 gives x =
        // 270*1920/1080 = 480. Width and height are the scaled right and bottom edges minus x and
        // y.
        float x = Edge.LEFT.getCoordinate() * videoWidth / cropImageView.getWidth();
        float y = Edge.TOP.getCoordinate() * videoHeight / cropImageView.getHeight();
        float w = Edge.RIGHT.getCoordinate() * videoWidth / cropImageView.getWidth() - x;
        float h = Edge.BOTTOM.getCoordinate() * videoHeight / cropImageView.getHeight() - y;
        // TODO 重复出现了，可放入到一个方便的函数中
        String targetPath = App.getContext().getSaveDir() + "/video_" + FileUtils.newFileId()
                + videoPath.substring(videoPath.lastIndexOf("."));
        // The output path keeps the source file's extension after a newly generated name in the
        // app save directory, and the same path is handed to createVideoCallback.
        EpVideo clip = new EpVideo(videoPath);
        // crop takes width and height first, then the top-left offset.
        clip.crop(w, h, x, y);
        EpEditor.exec(clip, new EpEditor.OutputOption(targetPath), createVideoCallback(targetPath));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clicking the play button while playing runs its pause branch; the next progress tick
        // then shows the play icon and ends the loop.
        if (((VideoView) findViewById(ViewIds.videoView)).isPlaying()) {
            ((QMUIAlphaImageButton) findViewById(ViewIds.playButton)).performClick();
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onResume() {
        super.onResume();
        VideoView videoView = (VideoView) findViewById(ViewIds.videoView);
        // Returns to the position saved by the last progress tick without restarting playback.
        if (!videoView.isPlaying()) {
            videoView.seekTo(currentPosition);
        }
    }
}
