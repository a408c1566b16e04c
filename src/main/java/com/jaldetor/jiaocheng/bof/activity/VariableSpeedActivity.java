/*
 * Previews a video in a loop, lets the user pick a speed factor on a wheel, and writes a
 * speed-changed copy through EpEditor.changePTS. A 50 ms main-looper polling loop updates the
 * play/pause icon and the position label while the video plays, and it ends when playback stops.
 * Saving is refused while the factor is 1. Otherwise the save asks for storage permission and
 * continues in onPermissionGranted, which gives the output the source's file extension. Leaving
 * the screen pauses through the play button, and returning seeks to the last polled position.
 */
package com.jaldetor.jiaocheng.bof.activity;

import VideoHandle.EpEditor;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.jaldetor.jiaocheng.bof.App;
import com.jaldetor.jiaocheng.bof.ViewIds;
import com.jaldetor.jiaocheng.bof.base.MediaProcessActivity;
import com.jaldetor.jiaocheng.bof.util.FileUtils;
import com.jaldetor.jiaocheng.bof.view.WheelView;
import com.vedio.bianjiqi.bof.R;

import kotlin.jvm.internal.Ref;

import java.util.Arrays;

/**
 * 视频变速制作
 *
 */
public final class VariableSpeedActivity extends MediaProcessActivity {

    private String durationText = "00:00";
    /**
     * Last polled playback position in milliseconds, restored in onResume.
     */
    private int position;
    /**
     * Kept in step with the wheel by onSpeedSelected. The default of 1 matches the wheel's initial
     * index 2.
     */
    private float speed = 1f; // 0.25, 0.5, 1, 2, 4

    // 使用内部类处理进度更新
    private final ProgressHandler progressHandler;

    public VariableSpeedActivity() {
        Looper ml = Looper.getMainLooper();

        // A main-looper handler, so the view updates in handleMessage run on the UI thread.
        progressHandler = new ProgressHandler(ml);
    }

    private final class ProgressHandler  extends Handler {
        private final Runnable tickRunnable ;

        ProgressHandler(Looper looper) {
            super(looper);
            this.tickRunnable = () -> runTick(ProgressHandler.this);
        }

        private void runTick(ProgressHandler handler) {
            handler.tick();
        }

        public final void tick() {
            sendEmptyMessage(0);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (((VideoView) findViewById(ViewIds.video_view)).isPlaying()) {
                ((QMUIAlphaImageButton) findViewById(ViewIds.video_play_pause))
                        .setImageResource(R.mipmap.ic_video_pause);
                VariableSpeedActivity.this.position=((VideoView) findViewById(ViewIds.video_view)).getCurrentPosition();
                ((TextView) findViewById(ViewIds.current)).setText(
                        FileUtils.formatTime(
                                VariableSpeedActivity.this.position
                        ) + "/" + durationText);
                // Polls again in 50 ms only while playing. Once playback stops the loop ends, and
                // it must be restarted by calling tick.
                postDelayed(tickRunnable, 50);
            } else {
                ((QMUIAlphaImageButton) findViewById(ViewIds.video_play_pause))
                        .setImageResource(R.mipmap.ic_video_play);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_variable_speed;
    }

    @Override
    protected void initViews() {
        if (checkVideoPath()) {
            ((QMUIAlphaImageButton) findViewById(ViewIds.vido_back))
                    .setOnClickListener(this::onBackClick);

            ((QMUIAlphaImageButton) findViewById(ViewIds.vido_save_top))
                    .setOnClickListener(this::onSaveClick);

            initVideoPlayer();
            initSpeedWheel();
        }

        setupAdContainers(
                ((FrameLayout) findViewById(ViewIds.banner_container)),
                ((FrameLayout) findViewById(ViewIds.splash_container))
        );
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSaveClick(View view) {
        // A factor of 1 would produce an unchanged copy, so the save is skipped with a toast.
        if (speed == 1f) {
            Toast.makeText(this, "没有变速，无需保存！", Toast.LENGTH_SHORT).show();
        } else {
            requestStoragePermission();
        }
    }

    private void initSpeedWheel() {
        ((WheelView) findViewById(ViewIds.wheel_view))
                .setItems(Arrays.asList(new String[]{"1/4", "1/2", "1", "2", "4"}));
        ((WheelView) findViewById(ViewIds.wheel_view)).selectIndex(2);
        ((WheelView) findViewById(ViewIds.wheel_view)).setOnWheelItemSelectedListener(this::onSpeedSelected);
    }

    private void onSpeedSelected(int index) {
        // Maps the wheel index to a factor in label order: 0 gives 0.25, 1 gives 0.5, 3 gives 2
        // and 4 gives 4. Index 2 and any other value fall back to 1.
        speed = index == 0 ? 0.25f :
                index == 1 ? 0.5f :
                        index == 3 ? 2f :
                                index == 4 ? 4f : 1f;
    }

    @SuppressLint("SetTextI18n")
    private void initVideoPlayer() {
        Ref.BooleanRef isPrepared = new Ref.BooleanRef();
        ((VideoView) findViewById(ViewIds.video_view)).setVideoPath(videoPath);

        ((VideoView) findViewById(ViewIds.video_view))
                .setOnPreparedListener(mp -> onVideoPrepared(isPrepared, mp));

        ((VideoView) findViewById(ViewIds.video_view))
                .setOnCompletionListener(mp -> onVideoCompletion(mp));

        ((QMUIAlphaImageButton) findViewById(ViewIds.video_play_pause))
                .setOnClickListener(view -> onPlayPauseClick(view));
    }

    @SuppressLint("SetTextI18n")
    private void onVideoPrepared(Ref.BooleanRef isPrepared, MediaPlayer it) {
        // The guard limits duration setup and autostart to the first prepared callback.
        if (!isPrepared.element) {

            //进行格式化，更新视频时长
            durationText = FileUtils.formatTime(it.getDuration());
            ((TextView) findViewById(ViewIds.current)).setText("00:00/" + durationText);


            isPrepared.element = true;
            ((VideoView) findViewById(ViewIds.video_view)).start();
            // Starts the polling loop together with playback.
            progressHandler.tick();
        }
    }

    private void onVideoCompletion(MediaPlayer it) {
        ((VideoView) findViewById(ViewIds.video_view)).seekTo(0);
        ((VideoView) findViewById(ViewIds.video_view)).start();
    }

    private void onPlayPauseClick(View view) {
        if (((VideoView) findViewById(ViewIds.video_view)).isPlaying()) {
            ((VideoView) findViewById(ViewIds.video_view)).pause();
        } else {
            ((VideoView) findViewById(ViewIds.video_view)).start();
            // Restarts polling, which ended when playback paused.
            progressHandler.tick();
        }
    }


    @Override
    protected void onPermissionGranted() {
        showLoading("正在处理变速...");
        String videoDir = String.valueOf(App.getContext().getSaveDir());
        String timesTamp = FileUtils.newFileId() + "";
        // The extension keeps the source's container. For example, "/a/clip.mp4" gives ".mp4" and
        // an output such as saveDir/video_id.mp4.
        String suffix = videoPath.substring(videoPath.lastIndexOf("."));
        String outPath = videoDir + "/video_" + timesTamp + suffix;
        // Passes the chosen factor with PTS.ALL. The callback from createVideoCallback is given
        // the output path.
        EpEditor.changePTS(videoPath, outPath, speed,
                EpEditor.PTS.ALL, createVideoCallback(outPath));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses through the button click, so the same play/pause path runs.
        if (((VideoView) findViewById(ViewIds.video_view)).isPlaying()) {
            ((QMUIAlphaImageButton) findViewById(ViewIds.video_play_pause)).performClick();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onResume() {
        super.onResume();
        // Seeks to the last polled position when the video is not playing.
        if (!((VideoView) findViewById(ViewIds.video_view)).isPlaying()) {
            ((VideoView) findViewById(ViewIds.video_view)).seekTo(position);
        }
    }

}
