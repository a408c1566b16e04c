/*
 * Lets the user pick a start and end time on a range seek bar over a looping video preview, then
 * exports that time span as a new file. When the player is prepared, the bar's range is set to the
 * video duration in milliseconds and both thumbs cover the whole video. Each range change stores
 * the ends in seconds and updates the labels. Saving rejects an untouched or full range, otherwise
 * asks for storage permission, and the granted callback clips the source with EpEditor. A
 * main-thread handler refreshes the time label and play icon every 50 ms while playing.
 */
package com.jaldetor.jiaocheng.bof.activity;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.jaldetor.jiaocheng.bof.App;
import com.jaldetor.jiaocheng.bof.ViewIds;
import com.jaldetor.jiaocheng.bof.base.MediaProcessActivity;
import com.jaldetor.jiaocheng.bof.util.FileUtils;
import com.vedio.bianjiqi.bof.R;

/**
 * 时长裁剪主界面
 *
 */
public final class ClippingTimeActivity extends MediaProcessActivity {
    /**
     * Start and end of the chosen span in seconds, derived from the range bar's millisecond
     * values; both stay 0 until the bar reports a change.
     */
    private float startTime;
    private float endTime;
    private String durationText;
    /**
     * Bound to the main looper so its ticks can update views.
     */
    private final ProgressHandler progressHandler;

    /**
     * Last position in milliseconds recorded by a progress tick; onResume seeks back to it.
     */
    private int currentPosition;

    /**
     * 初始化开始时间和结束时间
     *
     */
    public ClippingTimeActivity() {
        startTime = 0;
        endTime = 0;
        durationText = "00:00";
        progressHandler = new ProgressHandler(Looper.getMainLooper());
    }

    /**
     * 定时刷新播放进度
     *
     */
    private final class ProgressHandler extends Handler {

        private final Runnable progressTask;

        ProgressHandler(Looper looper) {
            super(looper);
            // Goes back through postTick so the delayed run is handled by handleMessage.
            progressTask = () -> {
                postTick();
            };
        }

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
            // Schedules the next tick only while playing; after a pause the loop ends and the play
            // icon is shown, so each start must call postTick.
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
     * 调整进度条初始化
     *
     */
    private void initRangeSeekBar() {
        ((RangeSeekBar) findViewById(ViewIds.rangeSeekBar)).setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                /*
                 * 设置时长
                 */
                RangeSeekBar rangeSeekBar = (RangeSeekBar) findViewById(ViewIds.rangeSeekBar);
                rangeSeekBar.getLeftSeekBar().setIndicatorText(FileUtils.formatTime((long) leftValue));
                rangeSeekBar.getRightSeekBar().setIndicatorText(FileUtils.formatTime((long) rightValue));
                // Bar values are milliseconds: thumbs at 5000 and 20000 give startTime 5 and
                // endTime 20, which the export turns into a 15-second span.
                startTime = leftValue / 1000;
                endTime = rightValue / 1000;
                ((TextView) findViewById(ViewIds.rangeText))
                        .setText(FileUtils.formatDuration("调整后时长：", (int) rightValue, (int) leftValue));
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void initPlayer() {
        // Guards against the prepared listener running again, which would reset the bar to the
        // full range after the user moved it.
        final boolean[] isPrepared = {false};
        VideoView videoView = (VideoView) findViewById(ViewIds.videoView);
        videoView.setVideoPath(videoPath);
        videoView.setOnPreparedListener(it -> {
            if (!isPrepared[0]) {
                isPrepared[0] = true;
                durationText = FileUtils.formatTime(it.getDuration());
                ((TextView) findViewById(ViewIds.timeText)).setText("00:00" + "/" + durationText);
                ((TextView) findViewById(ViewIds.rangeText)).setText("调整后时长：" + durationText);
                RangeSeekBar rangeSeekBar = (RangeSeekBar) findViewById(ViewIds.rangeSeekBar);
                // The bar spans 0 to the duration in milliseconds, and both thumbs start at its
                // ends.
                rangeSeekBar.setRange(0f, it.getDuration(), 1000f);
                rangeSeekBar.setProgress(0, it.getDuration());
                videoView.start();
                progressHandler.postTick();
            }
        });
        // Loops playback from the start.
        videoView.setOnCompletionListener(it -> {
            videoView.seekTo(0);
            videoView.start();
        });
        ((QMUIAlphaImageButton) findViewById(ViewIds.playButton)).setOnClickListener(view -> {
            // Toggles playback; the icon follows on the next progress tick.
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
        return R.layout.activity_clipping_time;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(ViewIds.titleText)).setText("时长裁剪");
        if (checkVideoPath()) {
            ((QMUIAlphaImageButton) findViewById(ViewIds.backButton)).setOnClickListener(view -> {
                finish();
            });
            ((QMUIAlphaImageButton) findViewById(ViewIds.saveButton)).setOnClickListener(view -> {
                // Both values still 0 means no range was reported, so there is nothing to cut; a
                // span from 0 to the whole duration, compared in seconds, is treated as unchanged.
                if (startTime == 0 && endTime == 0) {
                    Toast.makeText(this, "裁剪错误！", Toast.LENGTH_SHORT).show();
                } else if (startTime == 0
                        && endTime == ((VideoView) findViewById(ViewIds.videoView)).getDuration() / 1000f) {
                    Toast.makeText(this, "没有裁剪，无需保存！", Toast.LENGTH_SHORT).show();
                } else {
                    requestStoragePermission();
                }
            });
            initPlayer();
            initRangeSeekBar();
        }
        // The ad containers are attached even when the video path check fails.
        setupAdContainers((FrameLayout) findViewById(ViewIds.adLayout1),
                (FrameLayout) findViewById(ViewIds.adLayout2));
    }

    /**
     * 具体视频裁剪逻辑
     *
     */
    @Override
    protected void onPermissionGranted() {
        showLoading("正在处理裁剪...");
        // TODO 重复出现了，可放入到一个方便的函数中
        String targetPath = App.getContext().getSaveDir() + "/video_" + FileUtils.newFileId()
                + videoPath.substring(videoPath.lastIndexOf("."));
        EpVideo clip = new EpVideo(videoPath);
        // clip takes a start and a duration, both in seconds, so the end is turned into a length.
        clip.clip(startTime, (endTime - startTime));
        EpEditor.exec(clip, new EpEditor.OutputOption(targetPath), createVideoCallback(targetPath));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clicking the play button while playing runs its pause branch; the next progress tick
        // then shows the play icon.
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
