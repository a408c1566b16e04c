/*
 * Lets the user preview two videos, pick a time range in each with a range seek bar, and save both
 * ranges joined into one new MP4. Each player has its own main-thread Handler loop that samples
 * its playback position and swaps its play/pause icon. Starting one player through its toggle
 * first pauses the other through that player's button. The seek bar listeners keep the chosen
 * ranges, in seconds, in start1/end1 and start2/end2. After storage permission is granted, a
 * worker thread reads both frame sizes into outWidth/outHeight; each EpEditor step then starts
 * from the previous step's success callback, and the intermediate clips are deleted when the chain
 * ends.
 */
package com.jaldetor.jiaocheng.bof.activity;

import android.annotation.SuppressLint;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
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

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.io.IOException;
import java.util.ArrayList;

public final class JoinerActivity extends MediaProcessActivity {

    /**
     * Last sampled playback position of the first player in milliseconds, written by
     * progressHandler1 while it plays; onResume seeks a paused player back to it.
     */
    private int position1 = 100;

    /**
     * Start of the first clip in seconds, taken from the first seek bar's left value divided by
     * 1000; the trim uses end1 - start1 as the clip length.
     */
    private float start1;

    private float end1;

    /**
     * Polls the first player on the main thread. Each message reposts itself after 50 ms while the
     * video plays. The loop ends on the first message that finds the video not playing, which
     * leaves the play icon showing.
     */
    private final Handler progressHandler1 =
            new Handler(Looper.getMainLooper()) {

                // Kept in a field so every delayed post reuses one Runnable, which only turns the
                // delay back into message 0.
                private final Runnable tickRunnable = () -> tick();

                final void tick() {
                    sendEmptyMessage(0);
                }

                @SuppressLint({"SetTextI18n"})
                @Override // android.os.Handler
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (((VideoView) findViewById(ViewIds.videoView1)).isPlaying()) {
                        ((QMUIAlphaImageButton) findViewById(ViewIds.playButton1)).setImageResource(R.mipmap.ic_video_pause);
                        position1 = ((VideoView) findViewById(ViewIds.videoView1)).getCurrentPosition();
                        postDelayed(tickRunnable, 50L);
                        return;
                    }
                    ((QMUIAlphaImageButton) findViewById(ViewIds.playButton1)).setImageResource(R.mipmap.ic_video_play);
                }
            };

    /**
     * Same roles as position1, start1 and end1, for the second player and the second seek bar.
     */
    private int position2 = 100;

    private float start2;

    private float end2;

    /**
     * Same 50 ms polling loop as progressHandler1, bound to the second player, its button and
     * position2.
     */
    private final Handler progressHandler2 =
            new Handler(Looper.getMainLooper()) {
                private final Runnable tickRunnable = () -> tick();

                final void tick() {
                    sendEmptyMessage(0);
                }

                @SuppressLint({"SetTextI18n"})
                @Override // android.os.Handler
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (((VideoView) findViewById(ViewIds.videoView2)).isPlaying()) {
                        ((QMUIAlphaImageButton) findViewById(ViewIds.playButton2)).setImageResource(R.mipmap.ic_video_pause);
                        position2 = ((VideoView) findViewById(ViewIds.videoView2)).getCurrentPosition();
                        postDelayed(tickRunnable, 50L);
                        return;
                    }
                    ((QMUIAlphaImageButton) findViewById(ViewIds.playButton2)).setImageResource(R.mipmap.ic_video_play);
                }
            };

    /**
     * Output frame size for the merge, written by readVideoSizes on the save worker thread before
     * any trim begins and read later in mergeVideos.
     */
    private int outWidth;

    private int outHeight;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_joiner;
    }

    @Override
    protected void initViews() {
        // Buttons, players and seek bars are wired only when checkTwoVideoParams returns true.
        if (checkTwoVideoParams()) {
            ((QMUIAlphaImageButton) findViewById(ViewIds.backButton))
                    .setOnClickListener(v -> onCloseClick(JoinerActivity.this, v));
            ((QMUIAlphaImageButton) findViewById(ViewIds.saveButton))
                    .setOnClickListener(v -> onSaveClick(JoinerActivity.this, v));
            initVideoPlayers();
            initRangeSeekBars();
        }
        // Runs whether or not the two video parameters passed the check.
        setupAdContainers((FrameLayout) findViewById(ViewIds.frameContainer1),
                (FrameLayout) findViewById(ViewIds.frameContainer2));
    }

    /**
     * Loads both paths into their players. Each player gets its own BooleanRef captured by its
     * prepared listener, so onVideo1Prepared and onVideo2Prepared do their setup once even if the
     * listener fires again.
     */
    private final void initVideoPlayers() {
        final Ref.BooleanRef prepared1 = new Ref.BooleanRef();
        ((VideoView) findViewById(ViewIds.videoView1)).setVideoPath(firstVideoPath);
        ((VideoView) findViewById(ViewIds.videoView1)).setOnPreparedListener(player -> onVideo1Prepared(prepared1, JoinerActivity.this, player));
        ((VideoView) findViewById(ViewIds.videoView1)).setOnCompletionListener(player -> onVideo1Completed(JoinerActivity.this, player));
        ((QMUIAlphaImageButton) findViewById(ViewIds.playButton1))
                .setOnClickListener(v -> toggleVideo1(JoinerActivity.this, v));

        final Ref.BooleanRef prepared2 = new Ref.BooleanRef();
        ((VideoView) findViewById(ViewIds.videoView2)).setVideoPath(secondVideoPath);
        ((VideoView) findViewById(ViewIds.videoView2)).setOnPreparedListener(player -> onVideo2Prepared(prepared2, JoinerActivity.this, player));
        ((VideoView) findViewById(ViewIds.videoView2)).setOnCompletionListener(player -> onVideo2Completed(JoinerActivity.this, player));
        ((QMUIAlphaImageButton) findViewById(ViewIds.playButton2))
                .setOnClickListener(v -> toggleVideo2(JoinerActivity.this, v));

        ((VideoView) findViewById(ViewIds.videoView1)).requestFocus();
    }

    /**
     * On the first prepare only, the seek bar range becomes 0 to the duration in milliseconds,
     * with both thumbs at the ends, so the whole video is selected by default. Playback then
     * starts and the polling loop is kicked off. For a 12 s video the bar spans 0 to 12000.
     */
    private static final void onVideo1Prepared(Ref.BooleanRef isPrepared1, JoinerActivity activity, MediaPlayer mpx) {
        if (!isPrepared1.element) {
            isPrepared1.element = true;
            ((RangeSeekBar) activity.findViewById(ViewIds.rangeSeekBar1)).setRange(0.0F, mpx.getDuration(), 1000.0F);
            ((RangeSeekBar) activity.findViewById(ViewIds.rangeSeekBar1)).setProgress(0.0F, mpx.getDuration());
            ((VideoView) activity.findViewById(ViewIds.videoView1)).start();
            activity.progressHandler1.sendEmptyMessage(0);
        }
    }

    /**
     * Loops the first video: on completion it rewinds to 0 and plays again.
     */
    private static final void onVideo1Completed(JoinerActivity activity, MediaPlayer it) {
        ((VideoView) activity.findViewById(ViewIds.videoView1)).seekTo(0);
        ((VideoView) activity.findViewById(ViewIds.videoView1)).start();
    }

    /**
     * Called by the play button, and also by performClick from toggleVideo2 and onPause, which
     * rely on the playing branch to pause the video.
     */
    private static final void toggleVideo1(JoinerActivity activity, View it) {
        if (((VideoView) activity.findViewById(ViewIds.videoView1)).isPlaying()) {
            ((VideoView) activity.findViewById(ViewIds.videoView1)).pause();
        } else {
            // Clicking the other button runs toggleVideo2, which takes its pause branch because
            // that video is playing, so starting here never leaves both videos running.
            if (((VideoView) activity.findViewById(ViewIds.videoView2)).isPlaying())
                ((QMUIAlphaImageButton) activity.findViewById(ViewIds.playButton2)).performClick();
            ((VideoView) activity.findViewById(ViewIds.videoView1)).start();
            // Restarts the polling loop, which stopped when it last found the video not playing.
            activity.progressHandler1.sendEmptyMessage(0);
        }
    }

    /**
     * Unlike the first player, the second is not started on prepare. It seeks to 100 ms and gets
     * its seek bar set to 0 to the duration, and playback waits for its button.
     */
    private static final void onVideo2Prepared(Ref.BooleanRef isPrepared2, JoinerActivity activity, MediaPlayer mp2) {
        if (!isPrepared2.element) {
            isPrepared2.element = true;
            ((VideoView) activity.findViewById(ViewIds.videoView2)).seekTo(100);
            ((RangeSeekBar) activity.findViewById(ViewIds.rangeSeekBar2)).setRange(0.0F, mp2.getDuration(), 1000.0F);
            ((RangeSeekBar) activity.findViewById(ViewIds.rangeSeekBar2)).setProgress(0.0F, mp2.getDuration());
        }
    }

    /**
     * Loops the second video the same way as onVideo1Completed.
     */
    private static final void onVideo2Completed(JoinerActivity activity, MediaPlayer it) {
        ((VideoView) activity.findViewById(ViewIds.videoView2)).seekTo(0);
        ((VideoView) activity.findViewById(ViewIds.videoView2)).start();
    }

    /**
     * Mirror of toggleVideo1: pauses this video, or else pauses the first one through its button
     * and then starts this one along with its own polling loop.
     */
    private static final void toggleVideo2(JoinerActivity activity, View it) {
        if (((VideoView) activity.findViewById(ViewIds.videoView2)).isPlaying()) {
            ((VideoView) activity.findViewById(ViewIds.videoView2)).pause();
        } else {
            if (((VideoView) activity.findViewById(ViewIds.videoView1)).isPlaying())
                ((QMUIAlphaImageButton) activity.findViewById(ViewIds.playButton1)).performClick();
            ((VideoView) activity.findViewById(ViewIds.videoView2)).start();
            activity.progressHandler2.sendEmptyMessage(0);
        }
    }

    private static final void onCloseClick(JoinerActivity activity, View it) {
        activity.finish();
    }

    /**
     * Saving only asks for storage permission; the work itself starts in onPermissionGranted.
     */
    private static final void onSaveClick(JoinerActivity activity, View it) {
        activity.requestStoragePermission();
    }

    @Override
    protected void onPermissionGranted() {
        showLoading("正在处理拼接...");
        // The size probe runs off the main thread; the EpEditor steps are posted back to the UI
        // thread afterwards.
        new Thread(() -> runFirstTrim(this)).start();
    }

    // Trims the first video, then the second one, then merges both clips.
    private static final void runFirstTrim(JoinerActivity activity) {
        // A missing size field fails checkNotNull and a non-numeric one fails parseInt. Either
        // lands in this catch before any output file exists, so only the loading state and a toast
        // need handling.
        try {
            activity.readVideoSizes();
        } catch (Exception e) {
            activity.runOnUiThread(() -> {
                activity.hideLoading();
                Toast.makeText(activity, "处理失败，可能格式不支持或已处理过！", Toast.LENGTH_SHORT).show();
            });
            return;
        }
        // Each output gets a fresh name from FileUtils.newFileId under the app save directory; the
        // second clip and the merged file are named the same way.
        String videoPath1 = App.getContext().getSaveDir() + "/video_" + FileUtils.newFileId() + ".mp4";

        final EpVideo epVideo1 = new EpVideo(activity.firstVideoPath);
        float start1 = activity.start1;
        // The second argument is a length, not an end time: a range of 2.5 s to 8.0 s becomes
        // clip(2.5, 5.5).
        epVideo1.clip(start1, activity.end1 - start1);
        activity.runOnUiThread(() -> trimFirstVideo(epVideo1, videoPath1, activity));
    }

    /**
     * Writes the first clip. Only success moves on to the second trim, and failure deletes the
     * partially written first clip. Both outcomes are handled on the UI thread.
     */
    private static final void trimFirstVideo(EpVideo epVideo1, String videoPath1, JoinerActivity activity) {
        final EpEditor.OutputOption outputOption = new EpEditor.OutputOption(videoPath1);
        EpEditor.exec(epVideo1, outputOption, new OnEditorListener() {
            @Override
            public void onProgress(float progress) {
                // Progress is only logged; the loading dialog text stays unchanged.
                System.out.println(Intrinsics.stringPlus("progress: ", progress));
            }

            @Override
            public void onFailure() {
                activity.runOnUiThread(() -> showFailure(activity, videoPath1));
            }

            @Override
            public void onSuccess() {
                activity.runOnUiThread(() -> showSuccess(activity, videoPath1));
            }

            private void showFailure(JoinerActivity activity, String videoPath1) {
                activity.hideLoading();
                FileUtils.deleteFile(activity, videoPath1);
                Toast.makeText(activity, "处理失败，可能格式不支持或已处理过！", Toast.LENGTH_SHORT).show();
            }

            private void showSuccess(JoinerActivity activity, String videoPath1) {
                activity.trimSecondVideo(videoPath1);
            }
        });
    }

    /**
     * Second stage, run on the UI thread from the first trim's success. video1 is the first clip's
     * path, carried along so that later failure or success can delete it. start2 and end2 are read
     * at this moment, not when saving began.
     */
    private final void trimSecondVideo(String video1) {
        final String video2 = App.getContext().getSaveDir() + "/video_" + FileUtils.newFileId() + ".mp4";
        final EpVideo epVideo2 = new EpVideo(secondVideoPath);
        float start = this.start2;
        epVideo2.clip(start, this.end2 - start);
        final EpEditor.OutputOption outputOption = new EpEditor.OutputOption(video2);
        EpEditor.exec(epVideo2, outputOption, new OnEditorListener() {
            @Override
            public void onProgress(float progress) {
                System.out.println(Intrinsics.stringPlus("progress: ", progress));
            }

            @Override
            public void onFailure() {
                // Failure here removes both the finished first clip and the partial second one
                // before the toast.
                JoinerActivity.this.runOnUiThread(() -> showFailure(JoinerActivity.this, video1, video2));
            }

            @Override
            public void onSuccess() {
                JoinerActivity.this.runOnUiThread(() -> showSuccess(JoinerActivity.this, video1, video2));
            }

            private void showFailure(JoinerActivity activity, String video1, String video2) {
                activity.hideLoading();
                activity.deleteVideoFiles(video1, video2);
                Toast.makeText(activity, "处理失败，可能格式不支持或已处理过！", Toast.LENGTH_SHORT).show();
            }

            private void showSuccess(JoinerActivity activity, String video1, String video2) {
                activity.mergeVideos(video1, video2);
            }
        });
    }

    /**
     * Joins the two clips, first range then second, into a third file at outWidth x outHeight.
     */
    private final void mergeVideos(String video1, String video2) {
        final String savePath = App.getContext().getSaveDir() + "/video_" + FileUtils.newFileId() + ".mp4";
        ArrayList<EpVideo> videos = new ArrayList<>();
        videos.add(new EpVideo(video1));
        videos.add(new EpVideo(video2));
        EpEditor.OutputOption outputOption = new EpEditor.OutputOption(savePath);
        // The size comes from readVideoSizes: inputs of 1280x720 and 1920x1080 give 1920x1080
        // here.
        outputOption.setWidth(outWidth);
        outputOption.setHeight(outHeight);
        EpEditor.merge(videos, outputOption, new OnEditorListener() {
            @Override
            public void onProgress(float progress) {
                System.out.println(Intrinsics.stringPlus("progress: ", progress));
            }

            @Override
            public void onFailure() {
                JoinerActivity.this.runOnUiThread(() -> showFailure(JoinerActivity.this, video1, video2));
            }

            @Override
            public void onSuccess() {
                JoinerActivity.this.runOnUiThread(() -> showSuccess(JoinerActivity.this, video1, video2, savePath));
            }

            private void showFailure(JoinerActivity activity, String video1, String video2) {
                activity.hideLoading();
                activity.deleteVideoFiles(video1, video2);
                Toast.makeText(activity, "处理失败，可能格式不支持或已处理过！", Toast.LENGTH_SHORT).show();
            }

            // The intermediate clips are deleted and the merged file is passed to
            // FileUtils.scanFile. The preview screen opens on it, and finish runs last so the
            // launch still has this activity as its context.
            private void showSuccess(JoinerActivity activity, String video1, String video2, String savePath) {
                activity.hideLoading();
                activity.deleteVideoFiles(video1, video2);
                FileUtils.scanFile(activity, savePath);
                Toast.makeText(activity.context, "保存成功~", Toast.LENGTH_SHORT).show();
                PreviewVideoActivity.Companion.launch(activity, savePath);
                activity.finish();
            }
        });
    }

    /**
     * Reads both videos' frame sizes with one retriever, switching its data source from the first
     * path to the second. The retriever is released in finally, even when a field is missing or
     * fails to parse. Equal heights pick the second video's size, because only a strictly taller
     * first video wins.
     */
    private final void readVideoSizes() throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(firstVideoPath);
            String width1Text = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            Intrinsics.checkNotNull(width1Text);
            int width1 = Integer.parseInt(width1Text);
            String height1Text = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            Intrinsics.checkNotNull(height1Text);
            int height1 = Integer.parseInt(height1Text);
            retriever.setDataSource(secondVideoPath);
            String width2Text = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            Intrinsics.checkNotNull(width2Text);
            int width2 = Integer.parseInt(width2Text);
            String height2Text = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            Intrinsics.checkNotNull(height2Text);
            int height2 = Integer.parseInt(height2Text);
            System.out.println("w1=" + width1 + ", h1=" + height1);
            System.out.println("w2=" + width2 + ", h2=" + height2);
            // The merged video takes the size of the taller input.
            if (height1 > height2) {
                outWidth = width1;
                outHeight = height1;
            } else {
                outWidth = width2;
                outHeight = height2;
            }
        } finally {
            retriever.release();
        }
    }

    /**
     * Deletes both intermediate clips; called from the second trim's failure path and from both
     * merge outcomes.
     */
    private final void deleteVideoFiles(String video1, String video2) {
        FileUtils.deleteFile(context, video1);
        FileUtils.deleteFile(context, video2);
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    protected void onResume() {
        super.onResume();
        // Only a paused player is repositioned; a playing one is left alone. A stored 0 is
        // replaced by 100 before seeking, so the seek target is never 0 ms.
        if (!((VideoView) findViewById(ViewIds.videoView1)).isPlaying()) {
            if (this.position1 == 0) {
                this.position1 = 100;
            }
            ((VideoView) findViewById(ViewIds.videoView1)).seekTo(this.position1);
        }
        // Same repositioning for the second player, using position2.
        if (!((VideoView) findViewById(ViewIds.videoView2)).isPlaying()) {
            if (this.position2 == 0) {
                this.position2 = 100;
            }
            ((VideoView) findViewById(ViewIds.videoView2)).seekTo(this.position2);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing goes through the play buttons so the same toggle code runs. The polling loops
        // then find the videos paused and switch the icons back to play.
        if (((VideoView) findViewById(ViewIds.videoView1)).isPlaying()) {
            ((QMUIAlphaImageButton) findViewById(ViewIds.playButton1)).performClick();
        }
        if (((VideoView) findViewById(ViewIds.videoView2)).isPlaying()) {
            ((QMUIAlphaImageButton) findViewById(ViewIds.playButton2)).performClick();
        }
    }

    /**
     * Mirrors each seek bar into its trim fields: the thumb labels show the values formatted by
     * FileUtils.formatTime, and the stored start and end are in seconds.
     */
    private void initRangeSeekBars() {

        ((RangeSeekBar) findViewById(ViewIds.rangeSeekBar1)).setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                ((RangeSeekBar) JoinerActivity.this.findViewById(ViewIds.rangeSeekBar1)).getLeftSeekBar().setIndicatorText(FileUtils.formatTime((long) leftValue));
                ((RangeSeekBar) JoinerActivity.this.findViewById(ViewIds.rangeSeekBar1)).getRightSeekBar().setIndicatorText(FileUtils.formatTime((long) rightValue));
                // The bars work in milliseconds, since their range is set from MediaPlayer
                // durations, while clip is given seconds: 2500 and 8000 become 2.5 and 8.0.
                start1 = leftValue / 1000.0f;
                end1 = rightValue / 1000.0f;
            }
        });

        ((RangeSeekBar) findViewById(ViewIds.rangeSeekBar2)).setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                ((RangeSeekBar) JoinerActivity.this.findViewById(ViewIds.rangeSeekBar2)).getLeftSeekBar().setIndicatorText(FileUtils.formatTime((long) leftValue));
                ((RangeSeekBar) JoinerActivity.this.findViewById(ViewIds.rangeSeekBar2)).getRightSeekBar().setIndicatorText(FileUtils.formatTime((long) rightValue));
                // Same conversion for the second range, read later by trimSecondVideo.
                start2 = leftValue / 1000.0f;
                end2 = rightValue / 1000.0f;
            }
        });
    }

}
