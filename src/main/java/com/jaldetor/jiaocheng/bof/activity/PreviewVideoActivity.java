/*
 * Plays a local video file whose path arrives as the paramsPath intent extra, with a seek bar and
 * elapsed and total time labels, and loops it when it ends. initViews checks the path first and
 * closes the screen with a toast when it is null, empty or not an existing file; otherwise it
 * shows the ads and wires up the player and the seek bar. Once the player is prepared, playback
 * starts and ProgressHandler polls the position on the main thread every 50 ms while the video
 * plays. The seekTracking flag is shared by the seek bar listener and the handler, so polling does
 * not move the bar while the user drags it.
 */
package com.jaldetor.jiaocheng.bof.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.jaldetor.jiaocheng.bof.ViewIds;
import com.jaldetor.jiaocheng.bof.common.AdBaseActivity;
import com.jaldetor.jiaocheng.bof.util.FileUtils;
import com.vedio.bianjiqi.bof.R;

import java.io.File;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;

public final class PreviewVideoActivity extends AdBaseActivity {

    /**
     * Static launcher object; start() delegates to it, and it only starts the activity with the
     * path extra.
     */
    public static final Launcher Companion = new Launcher();

    public static final void start(Context context, String path) {
        Companion.launch(context, path);
    }

    /**
     * Bound to the main looper, so handleMessage can touch views directly.
     */
    private final ProgressHandler progressHandler = new ProgressHandler(Looper.getMainLooper());

    /**
     * True from onStartTrackingTouch until onStopTrackingTouch.
     */
    private boolean seekTracking;

    private final class ProgressHandler extends Handler {

        /**
         * Created once and reused for every reschedule; it just calls refresh() to send the next
         * message.
         */
        private final Runnable tickTask;

        ProgressHandler(Looper looper) {
            super(looper);
            tickTask = () -> refresh();
        }

        public final void refresh() {
            sendEmptyMessage(0);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The loop continues only while the video plays; once it is paused or stopped no new
            // tick is posted, and refresh() must be called again to resume updates.
            if (((VideoView) findViewById(ViewIds.videoView)).isPlaying()) {
                if (!seekTracking) {
                    //避免seek时进度回跳
                    ((SeekBar) findViewById(ViewIds.seekBar)).setProgress(((VideoView) findViewById(ViewIds.videoView)).getCurrentPosition());
                    ((TextView) findViewById(ViewIds.currentTime)).setText(FileUtils.formatDuration(((SeekBar) findViewById(ViewIds.seekBar)).getProgress()));
                }
                // Each tick schedules the next one 50 ms later, about 20 label updates per second.
                postDelayed(tickTask, 50L);
            }
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * The seek bar range is the duration in milliseconds, the same unit as getCurrentPosition and
     * seekTo; a 90000 ms clip gives max 90000.
     */
    private void onVideoPrepared(MediaPlayer mediaPlayer) {
        ((SeekBar) findViewById(ViewIds.seekBar)).setMax(mediaPlayer.getDuration());
        ((TextView) findViewById(ViewIds.totalTime)).setText(FileUtils.formatDuration(mediaPlayer.getDuration()));

        ((VideoView) findViewById(ViewIds.videoView)).start();
        // Starts the polling loop; the message is handled on a later pass of the main looper,
        // after start() has run.
        progressHandler.refresh();
    }

    /**
     * Rewinds and restarts on completion, so the preview loops.
     */
    private void onVideoCompleted(MediaPlayer mediaPlayer) {
        ((VideoView) findViewById(ViewIds.videoView)).seekTo(0);
        ((VideoView) findViewById(ViewIds.videoView)).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_video;
    }

    @Override
    protected void initViews() {
        ((QMUIAlphaImageButton) findViewById(ViewIds.backButton)).setOnClickListener(view -> onBackClicked(view));
        String path = getIntent().getStringExtra("paramsPath");
        // The return is needed because finish() does not stop the rest of this method, which would
        // otherwise show ads and load an invalid path.
        if (path == null || path.length() == 0 || !new File(path).exists()) {
            Toast.makeText(this, "视频错误或不存在！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        showAds((FrameLayout) findViewById(ViewIds.adContainer), (FrameLayout) findViewById(ViewIds.adContainerSecond));

        ((VideoView) findViewById(ViewIds.videoView)).setVideoPath(path);
        ((VideoView) findViewById(ViewIds.videoView)).setOnPreparedListener(player -> onVideoPrepared(player));
        ((VideoView) findViewById(ViewIds.videoView)).setOnCompletionListener(player -> onVideoCompleted(player));
        ((SeekBar) findViewById(ViewIds.seekBar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ((TextView) findViewById(ViewIds.currentTime)).setText(FileUtils.formatDuration(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The flag is cleared before seeking, so the next poll tick resumes syncing the
                // bar to the new position.
                seekTracking = false;
                ((VideoView) findViewById(ViewIds.videoView)).seekTo(((SeekBar) findViewById(ViewIds.seekBar)).getProgress());
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((VideoView) findViewById(ViewIds.videoView)).pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A paused player is moved to the bar's last progress, but playback is not restarted here.
        if (!((VideoView) findViewById(ViewIds.videoView)).isPlaying()) {
            ((VideoView) findViewById(ViewIds.videoView)).seekTo(((SeekBar) findViewById(ViewIds.seekBar)).getProgress());
        }
    }

    public static final class Launcher {

        private Launcher() {
        }

        public final void launch(Context context, String path) {
            // The extra key must match the one initViews reads.
            AnkoInternals.internalStartActivity(context, PreviewVideoActivity.class, new Pair[]{TuplesKt.to("paramsPath", path)});
        }
    }
}
