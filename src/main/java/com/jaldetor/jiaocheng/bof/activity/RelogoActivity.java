/*
 * Lets the user drag a crop frame over a looping video to mark a watermark area, then exports a
 * new video with that area removed by ffmpeg's delogo filter, run through EpEditor. When the
 * player is first prepared, onVideoPrepared sizes the CropImageView once to the video's aspect
 * ratio, so the crop frame lies over the picture. runTask converts the frame edges into video
 * pixel coordinates, builds the command and hands the result to createProcessCallback.
 * savedPosition carries the playback point across onPause, onResume and re-preparation.
 */
package com.jaldetor.jiaocheng.bof.activity;

import Jni.VideoUitls;
import VideoHandle.EpEditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.edmodo.cropper.CropImageView;
import com.edmodo.cropper.cropwindow.edge.Edge;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.jaldetor.jiaocheng.bof.App;
import com.jaldetor.jiaocheng.bof.ViewIds;
import com.jaldetor.jiaocheng.bof.util.FileUtils;
import com.vedio.bianjiqi.bof.R;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;

public final class RelogoActivity extends BaseVideoActivity {
    public static final Launcher Companion = new Launcher();

    /**
     * Crop rectangle in video pixels, filled in by runTask just before export.
     */
    private float cropHeight;
    private float cropLeft;
    private float cropTop;
    private float cropWidth;

    /**
     * Playback position in ms, saved in onPause and restored on resume or prepare.
     */
    private int savedPosition;
    /**
     * Set after the first prepare, so the crop view is resized only once.
     */
    private boolean sizeApplied;
    /**
     * Source frame size read from the MediaPlayer; it stays 0 until the first prepare.
     */
    private int videoHeight;
    private int videoWidth;

    private final void setupVideo() {
        ((VideoView) findViewById(ViewIds.videoView)).setOnPreparedListener(mediaPlayer -> onVideoPrepared(this, mediaPlayer));
        playVideoLoop((VideoView) findViewById(ViewIds.videoView), this.videoPath);
    }

    private static final void onVideoPrepared(RelogoActivity activity, MediaPlayer mp) {
        // If the video is not already playing, playback resumes from savedPosition, which is 0 on
        // the first prepare.
        if (!((VideoView) activity.findViewById(ViewIds.videoView)).isPlaying()) {
            ((VideoView) activity.findViewById(ViewIds.videoView)).seekTo(activity.savedPosition);
            ((VideoView) activity.findViewById(ViewIds.videoView)).start();
        }
        if (activity.sizeApplied) {
            return;
        }
        activity.videoWidth = mp.getVideoWidth();
        activity.videoHeight = mp.getVideoHeight();
        ViewGroup.LayoutParams layoutParams = ((CropImageView) activity.findViewById(ViewIds.cropImageView)).getLayoutParams();
        // Fits the video's aspect ratio inside the view's current bounds. Example: a 1920x1080
        // video gives f = 1.78; in a 1080x1200 view (ratio 0.9) f is larger, so the width stays
        // 1080 and the height becomes 1080 / 1.78 = 607.
        float f = (float) activity.videoWidth / activity.videoHeight;
        if (f > (float) ((CropImageView) activity.findViewById(ViewIds.cropImageView)).getWidth() / ((CropImageView) activity.findViewById(ViewIds.cropImageView)).getHeight()) {
            layoutParams.width = ((CropImageView) activity.findViewById(ViewIds.cropImageView)).getWidth();
            layoutParams.height = (int) (((CropImageView) activity.findViewById(ViewIds.cropImageView)).getWidth() / f);
        } else {
            layoutParams.width = (int) (f * ((CropImageView) activity.findViewById(ViewIds.cropImageView)).getHeight());
            layoutParams.height = ((CropImageView) activity.findViewById(ViewIds.cropImageView)).getHeight();
        }
        ((CropImageView) activity.findViewById(ViewIds.cropImageView)).setLayoutParams(layoutParams);
        ((CropImageView) activity.findViewById(ViewIds.cropImageView)).setImageBitmap(Bitmap.createBitmap(layoutParams.width, layoutParams.height, Bitmap.Config.ARGB_8888));
        // The blank ARGB_8888 bitmap set just above has the fitted size, so the crop frame's
        // bounds match the video area; such bitmaps start fully transparent.
        activity.sizeApplied = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fun_relogo;
    }

    /**
     * Only closes the hint dialog; the action index is unused.
     */
    private static final void dismissDialog(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }

    @Override
    protected void initViews() {
        initTopBar((QMUITopBarLayout) findViewById(ViewIds.topBar), "去水印");
        // The video, ads and hint dialog are set up only when checkVideoPath() returns true.
        if (checkVideoPath()) {
            setupVideo();
            setupAdLayout((FrameLayout) findViewById(ViewIds.adContainer));
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
            builder.setMessage("拖动框到需要去除水印的区域，保存即可！");
            builder.addAction("确定", (dialog, index) -> dismissDialog(dialog, index));
            builder.show();
        }
    }


    @Override
    protected void runTask() {
        if (((VideoView) findViewById(ViewIds.videoView)).isPlaying()) {
            ((VideoView) findViewById(ViewIds.videoView)).pause();
        }
        showLoading("");
        // map the crop frame from view coordinates to video pixels
        this.cropLeft = (Edge.LEFT.getCoordinate() * this.videoWidth) / ((CropImageView) findViewById(ViewIds.cropImageView)).getWidth();
        this.cropTop = (Edge.TOP.getCoordinate() * this.videoHeight) / ((CropImageView) findViewById(ViewIds.cropImageView)).getHeight();
        // Width and height are the mapped right and bottom edges minus the mapped origin. Example:
        // with a 1080 px wide crop view, a 1920 px video, a left edge at 270 and a right edge at
        // 540, cropLeft is 480 and cropWidth is 960 - 480 = 480.
        this.cropWidth = ((Edge.RIGHT.getCoordinate() * this.videoWidth) / ((CropImageView) findViewById(ViewIds.cropImageView)).getWidth()) - this.cropLeft;
        this.cropHeight = ((Edge.BOTTOM.getCoordinate() * this.videoHeight) / ((CropImageView) findViewById(ViewIds.cropImageView)).getHeight()) - this.cropTop;
        // The output goes to the app save directory and keeps the source extension, taken from the
        // last dot onward, such as .mp4.
        String outPath = App.getContext().getSaveDir() + "/video_" + FileUtils.newFileId() + this.videoPath.substring(this.videoPath.lastIndexOf("."));
        // The float crop values are concatenated as they are, for example x=480.0, and the source
        // duration from VideoUitls is passed along with the command.
        EpEditor.execCmd("-i " + this.videoPath + " -filter_complex delogo=x=" + this.cropLeft + ":y=" + this.cropTop + ":w=" + this.cropWidth + ":h=" + this.cropHeight + ":show=0 " + outPath, VideoUitls.getDuration(this.videoPath), createProcessCallback(outPath));
    }

    @Override
    protected void onPause() {
        // The position is captured only while the video is playing and before it pauses, so
        // onResume and onVideoPrepared restart from the same point.
        if (((VideoView) findViewById(ViewIds.videoView)).isPlaying()) {
            this.savedPosition = ((VideoView) findViewById(ViewIds.videoView)).getCurrentPosition();
            ((VideoView) findViewById(ViewIds.videoView)).pause();
        }
        super.onPause();
    }

    public static final class Launcher {
        private Launcher() {
        }

        public final void launch(Context context, String path) {
            // A null context is ignored; the path travels in the videoPath extra.
            if (context != null) {
                AnkoInternals.internalStartActivity(context, RelogoActivity.class, new Pair[]{TuplesKt.to("videoPath", path)});
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Whenever the screen returns and the video is not playing, playback restarts from
        // savedPosition.
        if (!((VideoView) findViewById(ViewIds.videoView)).isPlaying()) {
            ((VideoView) findViewById(ViewIds.videoView)).seekTo(this.savedPosition);
            ((VideoView) findViewById(ViewIds.videoView)).start();
        }
    }
}
