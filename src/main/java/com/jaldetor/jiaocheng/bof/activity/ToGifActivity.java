/*
 * Lets the user pick a time range of a video on a two-thumb slider while the clip loops in a
 * preview, then converts that range to a GIF with an ffmpeg command. A main-looper Handler polls
 * the player every 50 ms while it plays, updating the play/pause icon and the position label, and
 * stops polling once playback halts; each path that starts playback restarts it. The slider stores
 * start and end in seconds, and the save path turns them into the -ss and -t arguments after
 * storage permission is granted. Leaving the screen pauses through the button, and returning seeks
 * back to the last polled position.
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

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.jaldetor.jiaocheng.bof.App;
import com.jaldetor.jiaocheng.bof.ViewIds;
import com.jaldetor.jiaocheng.bof.base.MediaProcessActivity;
import com.jaldetor.jiaocheng.bof.util.FileUtils;
import com.vedio.bianjiqi.bof.R;

import kotlin.jvm.internal.Ref;

import java.util.regex.Pattern;

public final class ToGifActivity extends MediaProcessActivity {
    private String durationText = "00:00";
    /**
     * Last playback position in milliseconds, recorded by the polling handler. onResume seeks back
     * to it.
     */
    private int position;
    /**
     * Range bounds in seconds, written only by the slider listener and read when the GIF command
     * is built.
     */
    private float startTime;
    private float endTime;

    private final ProgressHandler progressHandler;

    public ToGifActivity() {
        Looper ml = Looper.getMainLooper();
        // The handler is built on the main looper in the constructor, so handleMessage runs on the
        // UI thread and may touch views.
        progressHandler = new ProgressHandler(ml);
    }

    private final class ProgressHandler extends Handler {
        private final Runnable tickRunnable;

        ProgressHandler(Looper looper) {
            super(looper);
            // Posting this runnable calls tick again, which is what forms the polling loop.
            this.tickRunnable = () -> runTick(ProgressHandler.this);
        }

        private void runTick(ProgressHandler handler) {
            handler.tick();
        }

        public final void tick() {
            sendEmptyMessage(0);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (((VideoView) findViewById(ViewIds.video_view)).isPlaying()) {
                ((QMUIAlphaImageButton) findViewById(ViewIds.video_play_pause))
                        .setImageResource(R.mipmap.ic_video_pause);
                ToGifActivity.this.position=((VideoView) findViewById(ViewIds.video_view)).getCurrentPosition();
                ((TextView) findViewById(ViewIds.current)).setText(
                        FileUtils.formatTime(
                                ToGifActivity.this.position
                        ) + "/" + durationText);
                // Reschedules itself every 50 ms only while the video plays. The else branch ends
                // the loop, so anything that starts playback must call tick again.
                postDelayed(tickRunnable, 50);
            } else {
                ((QMUIAlphaImageButton) findViewById(ViewIds.video_play_pause))
                        .setImageResource(R.mipmap.ic_video_play);
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_clipping_time;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {
        ((TextView) findViewById(ViewIds.title)).setText("转GIF");

        if (checkVideoPath()) {
            ((QMUIAlphaImageButton) findViewById(ViewIds.vido_back)).setOnClickListener(this::onBackClick);
            ((QMUIAlphaImageButton) findViewById(ViewIds.vido_save_top)).setOnClickListener(this::onSaveClick);

            initVideoPlayer();
            initRangeSeekBar();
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
        requestStoragePermission();
    }

    private void initRangeSeekBar() {
        ((RangeSeekBar) findViewById(ViewIds.seek_time)).setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                ((RangeSeekBar) findViewById(ViewIds.seek_time)).getLeftSeekBar().setIndicatorText(FileUtils.formatTime((long) min));
                ((RangeSeekBar) findViewById(ViewIds.seek_time)).getRightSeekBar().setIndicatorText(FileUtils.formatTime((long) max));
                // Slider values are milliseconds. For example, thumbs at 1500 and 4500 give a
                // startTime of 1.5 and an endTime of 4.5.
                startTime = min / 1000;
                endTime = max / 1000;
                ((TextView) findViewById(ViewIds.duration)).setText(
                        FileUtils.formatDuration("调整后时长：", (int) max, (int) min)
                );
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void initVideoPlayer() {
        Ref.BooleanRef isPrepared = new Ref.BooleanRef();
        ((VideoView) findViewById(ViewIds.video_view)).setVideoPath(videoPath);

        ((VideoView) findViewById(ViewIds.video_view)).setOnPreparedListener(mp ->
                onVideoPrepared(isPrepared, mp));

        ((VideoView) findViewById(ViewIds.video_view)).setOnCompletionListener(mp ->
                onVideoCompletion(mp));

        ((QMUIAlphaImageButton) findViewById(ViewIds.video_play_pause)).setOnClickListener(view ->
                onPlayPauseClick(view));
    }

    @SuppressLint("SetTextI18n")
    private void onVideoPrepared(Ref.BooleanRef isPrepared, MediaPlayer it) {
        // The prepared listener can fire more than once, so the flag limits range and duration
        // setup to the first call.
        if (!isPrepared.element) {
            isPrepared.element = true;

            //进行格式化，更新视频时长
            durationText = FileUtils.formatTime(it.getDuration());
            ((TextView) findViewById(ViewIds.current)).setText("00:00/"+durationText);

            ((TextView) findViewById(ViewIds.duration)).setText("调整后时长："+durationText);

            ((RangeSeekBar) findViewById(ViewIds.seek_time)).setRange(0f, it.getDuration(), 1000f);
            ((RangeSeekBar) findViewById(ViewIds.seek_time)).setProgress(0f, it.getDuration());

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
        // 命令按空格拆分参数，路径中不能含有空白字符
        if (videoPath == null || Pattern.compile("\\s").matcher(videoPath).find()) {
            Toast.makeText(this, "视频有误或不存在！", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading("正在转GIF...");

        String outputPath = App.getContext().getImageDir() + "/img_" + FileUtils.newFileId() + ".gif";
        // With a startTime of 1.5 and an endTime of 4.5, this cuts 3.0 seconds starting at 1.5 s.
        // The GIF is encoded at 10 frames per second and 320 pixels wide, with the height scaled
        // to keep the aspect ratio.
        String command = "-ss " + startTime + " -i " + videoPath + " -t " + (endTime - startTime) + " -f gif -b 2000k -r 10 -vf scale=320:-1 " + outputPath;
        EpEditor.execCmd(command, 0L, createImageCallback(outputPath));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clicks the button rather than pausing directly, so the same play/pause path runs.
        if (((VideoView) findViewById(ViewIds.video_view)).isPlaying()) {
            ((QMUIAlphaImageButton) findViewById(ViewIds.video_play_pause)).performClick();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onResume() {
        super.onResume();
        // Seeks to the last position recorded by the polling handler.
        if (!((VideoView) findViewById(ViewIds.video_view)).isPlaying()) {
            ((VideoView) findViewById(ViewIds.video_view)).seekTo(position);
        }
    }

}
