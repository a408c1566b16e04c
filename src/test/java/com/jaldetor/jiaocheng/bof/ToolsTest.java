/*
 * Runs each video tool's screen on two clips made by ffmpeg and checks the saved result with
 * ffprobe. Robolectric does no real media playback. After building an activity, launch therefore
 * walks its views, and for each VideoView with a prepared listener it registers the clip's
 * duration with ShadowMediaPlayer, sets the shadow player's width and height from ffprobe, and
 * fires onPrepared. This gives each screen the size and length it would see on a device. save
 * touches a save view and waits until the activity either starts its result screen or shows the
 * failure toast, then asserts which one happened. Before each test, ads are turned off and storage
 * permissions are granted.
 */
package com.jaldetor.jiaocheng.bof;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.edmodo.cropper.cropwindow.edge.Edge;
import com.jaldetor.jiaocheng.bof.activity.*;
import com.jaldetor.jiaocheng.bof.common.AppConfig;
import com.jaldetor.jiaocheng.bof.util.FileUtils;
import com.jaldetor.jiaocheng.bof.view.WheelView;
import com.jaygoo.widget.RangeSeekBar;
import com.vedio.bianjiqi.bof.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Scanner;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The video tools, each run through its screen on small videos made by ffmpeg. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    /**
     * As a ClassRule the folder is made once for the whole class, so both clips are built once in
     * videos and shared by every test.
     */
    @ClassRule
    public static final TemporaryFolder TMP = new TemporaryFolder();
    /**
     * The exact failure toast text. save and the failure test compare the latest toast against it
     * to stop waiting early.
     */
    private static final String FAIL = "处理失败，可能格式不支持或已处理过！";
    private static String big, small; // 320x240 3 s, 160x120 2 s

    @BeforeClass
    public static void videos() throws Exception {
        // makeVideo runs ffmpeg as an external process, so ffmpeg must be on the PATH or the whole
        // class fails in setup.
        big = TestSupport.makeVideo(TMP.getRoot(), "big.mp4", 320, 240, 3).getPath();
        small = TestSupport.makeVideo(TMP.getRoot(), "small.mp4", 160, 120, 2).getPath();
    }

    @Before
    public void setUp() {
        AppConfig.adClosed = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** ffprobe's width, height and duration (s) of [path]. */
    private static double[] probe(String path) throws Exception {
        // The -of default=nw=1:nk=1 format prints bare values, one per line: the first video
        // stream's width and height, then the container duration. The Scanner reads them in that
        // order.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height:format=duration", "-of", "default=nw=1:nk=1", path).start();
        Scanner sc = new Scanner(p.getInputStream());
        double[] r = {sc.nextDouble(), sc.nextDouble(), sc.nextDouble()};
        // The output is read before waitFor, so the process is not waited on while its output pipe
        // is still unread.
        p.waitFor();
        return r;
    }

    /** Opens [cls] with the given extras (name, path, ...). */
    private static <T extends Activity> T open(Class<T> cls, String... extras) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Extras come in key, value pairs read two at a time. With an odd count, k + 1 goes past
        // the end of the array and throws.
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        return launch(cls, i);
    }

    /** Launches [cls] with [i], then has each of its VideoViews report its media prepared. */
    private static <T extends Activity> T launch(Class<T> cls, Intent i) throws Exception {
        T a = Robolectric.buildActivity(cls, i).setup().get();
        // Idling before prepare lets the views set their video paths and listeners in posted work.
        // Idling after it runs whatever onPrepared posts.
        shadowOf(getMainLooper()).idle();
        prepare(a.getWindow().getDecorView());
        shadowOf(getMainLooper()).idle();
        return a;
    }

    /**
     * Depth-first: the children are visited first, then the view itself. Views that are not
     * VideoViews, or that have no prepared listener, return without any work.
     */
    private static void prepare(View v) throws Exception {
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) prepare(((ViewGroup) v).getChildAt(k));
        }
        if (!(v instanceof VideoView) || shadowOf((VideoView) v).getOnPreparedListener() == null) return;
        String path = shadowOf((VideoView) v).getVideoPath();
        double[] info = probe(path);
        // The duration is truncated to whole milliseconds: 3.0 s from ffprobe gives 3000.
        int ms = (int) (info[2] * 1000);
        // The media info is registered for this path before mp.prepare, so the shadow player knows
        // the clip's duration. The second argument, 0, is the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(ms, 0));
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(path);
        mp.prepare();
        // The shadow's private videoWidth and videoHeight fields are set by reflection, so the
        // listener that receives mp reads the probed size, for example 320 and 240 for the big
        // clip.
        ReflectionHelpers.setField(Shadow.extract(mp), "videoWidth", (int) info[0]);
        ReflectionHelpers.setField(Shadow.extract(mp), "videoHeight", (int) info[1]);
        shadowOf((VideoView) v).setDuration(ms);
        // The duration is set on the VideoView's shadow as well. The VideoView's own listener is
        // then called with the prepared player, as it would be on a device.
        shadowOf((VideoView) v).getOnPreparedListener().onPrepared(mp);
    }

    /** The intent [host] starts when [start] runs (the app's own starter builds it). */
    private static Intent started(java.util.function.Consumer<Activity> start) {
        // A bare Activity hosts the starter call. The returned intent is exactly what the app's
        // code built, extras included, without launching anything.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(host);
        return shadowOf(host).getNextStartedActivity();
    }

    /** Touches save ([saveId]); waits for the result to open in [opens]; returns the path it opens. */
    private static String save(Activity a, int saveId, Class<?> opens, String key) {
        // The save view is touched through the decor view rather than clicked, so any touch
        // handling on the way gets the event as it would from a finger.
        TestSupport.touch(a.findViewById(saveId));
        Intent[] next = new Intent[1];
        // The wait is up to 60 s because the tool runs off the main thread. It ends early on the
        // failure toast, and then the next assertion fails with the toast text in its message.
        TestSupport.waitFor(60, () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null
                || FAIL.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), next[0] != null);
        assertEquals(opens.getName(), next[0].getComponent().getClassName());
        // After starting its result screen, the tool's activity must be finishing.
        assertTrue(a.isFinishing());
        return next[0].getStringExtra(key);
    }

    private static String saveVideo(Activity a, int saveId, Class<?> opens, String key) {
        String out = save(a, saveId, opens, key);
        // Each video tool must write its output straight into App's save directory.
        assertEquals(App.getContext().getSaveDir(), new File(out).getParent());
        return out;
    }

    private static void assertVideo(String path, int w, int h, double seconds) throws Exception {
        double[] p = probe(path);
        assertEquals(w, (int) p[0]);
        assertEquals(h, (int) p[1]);
        // Passing 0 seconds skips the duration check, as for the GIF. Otherwise the duration may
        // differ by up to 0.2 s.
        if (seconds > 0) assertEquals(seconds, p[2], 0.2);
    }

    @Test
    public void trimSavesTheChosenSecondAndOpensIt() throws Exception {
        ClippingTimeActivity a = open(ClippingTimeActivity.class, "videoPath", big);
        ((RangeSeekBar) a.findViewById(ViewIds.rangeSeekBar)).setProgress(500, 1500);
        // The range 500 to 1500 set above picks 0.5 s to 1.5 s of the 3 s clip, so the saved video
        // is 1.0 s long at the source's 320x240.
        String out = saveVideo(a, ViewIds.saveButton, PreviewVideoActivity.class, "paramsPath");
        assertVideo(out, 320, 240, 1.0);
    }

    @Test
    public void cropGivesTheChosenRectangle() throws Exception {
        ClippingSizeActivity a = open(ClippingSizeActivity.class, "videoPath", big);
        View crop = a.findViewById(ViewIds.cropImageView);
        // The cropper must be laid out with a real size, because the edges below are placed in its
        // pixels, and a zero size would place every edge at 0.
        assertTrue(crop.getWidth() > 0 && crop.getHeight() > 0);
        // left half of the width, the second quarter of the height: 160x60 at (0, 60)
        Edge.LEFT.setCoordinate(0);
        Edge.RIGHT.setCoordinate(crop.getWidth() / 2f);
        Edge.TOP.setCoordinate(crop.getHeight() / 4f);
        Edge.BOTTOM.setCoordinate(crop.getHeight() / 2f);
        String out = saveVideo(a, ViewIds.saveButton, PreviewVideoActivity.class, "paramsPath");
        assertVideo(out, 160, 60, 3);
    }

    @Test
    public void compressAndDelogoKeepTheVideoAtTheirSizes() throws Exception {
        // started captures the intent that CompressActivity.starter.start3 builds, and launch
        // opens it. The compressed output is expected at half size, 160x120, over the full 3 s,
        // and opened in SimplePlayer under rawId.
        Activity c = launch(CompressActivity.class, started(h -> CompressActivity.starter.start3(h, big)));
        assertVideo(saveVideo(c, R.id.top_bar_right_text, SimplePlayer.class, "rawId"), 160, 120, 3);

        Activity r = launch(RelogoActivity.class, started(h -> RelogoActivity.Companion.launch(h, big)));
        View crop = r.findViewById(ViewIds.cropImageView);
        // These edges mark the region from a quarter to a half of each side. Unlike the crop test,
        // the expected output keeps the full 320x240 and the full 3 s.
        Edge.LEFT.setCoordinate(crop.getWidth() / 4f);
        Edge.RIGHT.setCoordinate(crop.getWidth() / 2f);
        Edge.TOP.setCoordinate(crop.getHeight() / 4f);
        Edge.BOTTOM.setCoordinate(crop.getHeight() / 2f);
        assertVideo(saveVideo(r, R.id.top_bar_right_text, SimplePlayer.class, "rawId"), 320, 240, 3);
    }

    @Test
    public void joinGivesTheTallerSizeAndBothTrims() throws Exception {
        // Each clip's width and height are registered as strings with
        // ShadowMediaMetadataRetriever, so a MediaMetadataRetriever used in the joiner gets them
        // for these paths.
        for (String[] m : new String[][]{{small, "160", "120"}, {big, "320", "240"}}) {
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(m[0]),
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, m[1]);
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(m[0]),
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, m[2]);
        }
        JoinerActivity a = open(JoinerActivity.class, "firstVideoPath", small, "secondVideoPath", big);
        ((RangeSeekBar) a.findViewById(ViewIds.rangeSeekBar1)).setProgress(500, 1500);
        ((RangeSeekBar) a.findViewById(ViewIds.rangeSeekBar2)).setProgress(1000, 3000);
        String out = saveVideo(a, ViewIds.saveButton, PreviewVideoActivity.class, "paramsPath");
        // The small clip is trimmed to 0.5 to 1.5 s and the big clip to 1 to 3 s, giving 1 + 2 = 3
        // s in total, at the taller clip's 320x240.
        assertVideo(out, 320, 240, 3);
        assertEquals(1, new File(App.getContext().getSaveDir()).list().length); // the two trims removed
    }

    @Test
    public void gifIs320WideInTheImageFolder() throws Exception {
        ToGifActivity a = open(ToGifActivity.class, "videoPath", big);
        ((RangeSeekBar) a.findViewById(ViewIds.seek_time)).setProgress(500, 1500);
        // The GIF goes through save rather than saveVideo, because it is written to App's image
        // directory, not the save directory.
        String out = save(a, ViewIds.vido_save_top, PreviewPictureActivity.class, "paramsPath");
        assertEquals(App.getContext().getImageDir(), new File(out).getParent());
        // The first four bytes must be the GIF signature. ISO-8859-1 maps each byte to exactly one
        // char, so the comparison is byte for byte.
        assertEquals("GIF8", new String(Files.readAllBytes(new File(out).toPath()), 0, 4, "ISO-8859-1"));
        // ffprobe still reports a width and height for the GIF. The 0 skips the duration check.
        assertVideo(out, 320, 240, 0);
    }

    @Test
    public void speedTwoHalvesTheLengthAndSpeedOneSavesNothing() throws Exception {
        VariableSpeedActivity a = open(VariableSpeedActivity.class, "videoPath", big);
        // With the wheel still at its starting value, saving only shows a toast: no dialog is
        // shown and no activity is started.
        TestSupport.touch(a.findViewById(ViewIds.vido_save_top));
        assertEquals("没有变速，无需保存！", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(a).getNextStartedActivity());

        ((ViewGroup) a.findViewById(ViewIds.wheel_view)).getChildAt(3).performClick(); // "2"
        // At speed 2 the 3 s clip becomes 1.5 s long at the same size.
        assertVideo(saveVideo(a, ViewIds.vido_save_top, PreviewVideoActivity.class, "paramsPath"), 320, 240, 1.5);
    }

    @Test
    public void failedRunRemovesTheOutputAndSaysSo() throws Exception {
        // The file holds plain text, so every tool's processing of it is expected to fail.
        File bad = TMP.newFile("bad.mp4");
        Files.write(bad.toPath(), "not a video".getBytes());
        Activity c = launch(CompressActivity.class, started(h -> CompressActivity.starter.start3(h, bad.getPath())));
        // The speed screen is built from an intent with the bad path, and its wheel is set to a
        // value other than the start. Its save therefore goes past the no-change toast and runs
        // the processing.
        Activity s = Robolectric.buildActivity(VariableSpeedActivity.class, new Intent(c, VariableSpeedActivity.class)
                .putExtra("videoPath", bad.getPath())).setup().get();
        ((ViewGroup) s.findViewById(ViewIds.wheel_view)).getChildAt(4).performClick(); // "4"
        // Each pair holds an activity and the id of its save view, and both pairs are run through
        // the same steps.
        for (Object[] run : new Object[][]{{c, R.id.top_bar_right_text}, {s, ViewIds.vido_save_top}}) {
            // a leftover where the run writes (its file id is the next one)
            long id = System.currentTimeMillis() + 100_000;
            // FileUtils.lastId is set 100 s ahead of the current time, so the output name becomes
            // video_(id + 1).mp4. For example, lastId 5000 gives video_5001.mp4, the file written
            // next.
            ReflectionHelpers.setStaticField(FileUtils.class, "lastId", id);
            File out = new File(App.getContext().getSaveDir(), "video_" + (id + 1) + ".mp4");
            Files.write(out.toPath(), new byte[]{1});
            // Cleared so the wait below matches only this run's toast, not the previous one's.
            ShadowToast.reset();
            TestSupport.touch(((Activity) run[0]).findViewById((Integer) run[1]));
            TestSupport.waitFor(30, () -> FAIL.equals(ShadowToast.getTextOfLatestToast()));
            // The one-byte file written in advance must be gone, showing that the failed run
            // removed its output.
            assertFalse(out.exists());
            // A failed run must not open any result screen.
            assertNull(shadowOf((Activity) run[0]).getNextStartedActivity());
        }
        // a video the joiner can't read the size of: it says so instead of crashing its thread
        Activity j = Robolectric.buildActivity(JoinerActivity.class, new Intent(c, JoinerActivity.class)
                .putExtra("firstVideoPath", bad.getPath()).putExtra("secondVideoPath", big)).setup().get();
        ShadowToast.reset();
        TestSupport.touch(j.findViewById(ViewIds.saveButton));
        TestSupport.waitFor(10, () -> FAIL.equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast, the joiner's progress dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
