/*
 * Lets the user choose a scale ratio with a seek bar while the inherited video path loops in a
 * preview, then re-encodes that video at the chosen size into a new file. The ratio field is
 * written by the seek bar listener and read by runTask when it builds an FFmpeg-style scale
 * command for EpEditor. The savedPosition field links onPause and onResume so the preview
 * continues from where it stopped.
 */
package com.jaldetor.jiaocheng.bof.activity;

import Jni.VideoUitls;
import VideoHandle.EpEditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.jaldetor.jiaocheng.bof.App;
import com.jaldetor.jiaocheng.bof.ViewIds;
import com.jaldetor.jiaocheng.bof.util.FileUtils;
import com.vedio.bianjiqi.bof.R;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.anko.internals.AnkoInternals;

public final class CompressActivity
        extends BaseVideoActivity {
    /**
     * Shared launcher: start3 opens this screen with the chosen file passed under the "videoPath"
     * extra.
     */
    public static final Starter starter = new Starter(null);
    private int savedPosition;
    /**
     * Fraction of the source width and height to keep; 0.5 is used until the seek bar moves.
     */
    private float ratio = 0.5F;


    public static final class Starter {
        private Starter() {

        }

        public Starter(DefaultConstructorMarker marker) {
            this();
        }

        public final void start3(Context context, String path) {
            AnkoInternals.internalStartActivity(
                    context, CompressActivity.class,
                    new Pair[]{
                            TuplesKt.to("videoPath", path),

                    }
            );
        }

    }

    public static final void setRatio(CompressActivity activity, float ratio) {
        activity.ratio = ratio;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fun_compress;
    }

    @Override
    protected void initViews() {
        initTopBar((QMUITopBarLayout) findViewById(ViewIds.compressTopBar), "视频压缩");
        // Listeners, preview playback and the banner are set up only when checkVideoPath accepts
        // the path.
        if (checkVideoPath()) {
            ((SeekBar) findViewById(ViewIds.seekBar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                @SuppressLint("SetTextI18n")
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress is offset by 10 so the lowest setting keeps 10 percent, e.g.
                    // progress 0 gives 0.10 and progress 40 gives 0.50; the label shows the same
                    // percent.
                    CompressActivity.setRatio(CompressActivity.this, (progress + 10) / 100.0F);
                    ((TextView) CompressActivity.this.findViewById(ViewIds.tvRatio))
                            .setText((progress + 10) + "%");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            playVideoLoop((VideoView) findViewById(ViewIds.videoView), videoPath);
            setupAdLayout((FrameLayout) findViewById(ViewIds.bannerView));
        }
    }

    @Override
    protected void runTask() {
        // Pauses the preview so it stops playing while the loading view is shown.
        if (((VideoView) findViewById(ViewIds.videoView)).isPlaying()) {
            ((VideoView) findViewById(ViewIds.videoView)).pause();
        }
        showLoading("");
        // The new name comes from FileUtils.newFileId and keeps the source extension, taken from
        // the last '.' in the path.
        String outputPath = App.getContext().getSaveDir() + "/video_" +
                String.valueOf(FileUtils.newFileId()) +
                videoPath.substring(videoPath.lastIndexOf("."));

        // scale width and height by the ratio, rounded down to even sizes
        String cmd = "-i " + videoPath + " -vf scale=trunc(iw*" + ratio +
                "/2)*2:trunc(ih*" + ratio + "/2)*2 " + outputPath;
        // Worked case: ratio 0.5 on 1920x1080 gives trunc(480)*2 = 960 and trunc(270)*2 = 540;
        // ratio 0.33 on a 1080 height gives trunc(178.2)*2 = 356. The source duration and a
        // callback built for outputPath go along with the command.
        EpEditor.execCmd(cmd, VideoUitls.getDuration(videoPath),
                createProcessCallback(outputPath));
    }

    @Override
    protected void onPause() {
        if (((VideoView) findViewById(ViewIds.videoView)).isPlaying()) {
            // The position is saved only while playing; otherwise the earlier value, or 0, is
            // kept.
            this.savedPosition =
                    ((VideoView) findViewById(ViewIds.videoView)).getCurrentPosition();
            ((VideoView) findViewById(ViewIds.videoView)).pause();
        }
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the preview from savedPosition when it is not already playing.
        if (!((VideoView) findViewById(ViewIds.videoView)).isPlaying()) {
            ((VideoView) findViewById(ViewIds.videoView)).seekTo(this.savedPosition);
            ((VideoView) findViewById(ViewIds.videoView)).start();
        }

    }
}
