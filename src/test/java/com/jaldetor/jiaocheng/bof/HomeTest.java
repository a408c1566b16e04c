/*
 * Robolectric tests that drive the home tab of MainActivity. They check the seven tool tiles and
 * the four GIF tiles. They follow the compress and joiner tiles through PickerMediaActivity to the
 * tool screen started with the picked paths. They also check that ImgDetailActivity saves only an
 * image it fetched successfully, using a local HttpServer, a 404 path and a closed port.
 */
package com.jaldetor.jiaocheng.bof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldetor.jiaocheng.bof.activity.CompressActivity;
import com.jaldetor.jiaocheng.bof.activity.ImgDetailActivity;
import com.jaldetor.jiaocheng.bof.activity.JoinerActivity;
import com.jaldetor.jiaocheng.bof.activity.MainActivity;
import com.jaldetor.jiaocheng.bof.activity.PickerMediaActivity;
import com.jaldetor.jiaocheng.bof.common.AppConfig;
import com.jaldetor.jiaocheng.bof.entity.ImgTitleModel;
import com.jaldetor.jiaocheng.bof.entity.MediaModel;
import com.jaldetor.jiaocheng.bof.entity.TiktokBean;
import com.jaldetor.jiaocheng.bof.fragment.HomeFragment;
import com.jaldetor.jiaocheng.bof.util.ImgDataLoader;
import com.sun.net.httpserver.HttpServer;
import com.vedio.bianjiqi.bof.R;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Built on first use by home and reused for the rest of the test, so started intents are read
     * from it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        AppConfig.adClosed = true;
        // The static GIF list is cleared so a list set by one test does not carry into the next;
        // the download test fills its own.
        ImgDataLoader.tiktokBeans = null;
        // Storage is granted up front so the picker's permission request succeeds and it goes
        // straight to listing files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    private static void idle() {
        // Advances the main looper's clock by 200 ms, running posted and delayed work that falls
        // due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private RecyclerView home(int id) {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return f.requireView().findViewById(id);
            }
        }
        throw new AssertionError("no HomeFragment");
    }

    /** Taps tool tile [tile] and opens the picker it starts, once it lists the videos. */
    private PickerMediaActivity picker(int tile, int videos) {
        // The tile index follows the title order asserted in homeShowsSevenToolsAndTheHotGifs, so
        // 2 is compress and 3 is joiner.
        TestSupport.tap(home(R.id.rvTools), tile);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Built from the exact intent the tile started, so its type, min and max extras are the
        // ones the home screen chose.
        PickerMediaActivity picker = Robolectric.buildActivity(PickerMediaActivity.class, intent).setup().get();
        RecyclerView rv = picker.findViewById(R.id.recyclerView);
        // Files are gathered on a background thread, so the test waits until the adapter holds the
        // expected count.
        TestSupport.waitFor(10, () -> rv.getAdapter().getItemCount() == videos);
        return picker;
    }

    private static String path(PickerMediaActivity picker, int position) {
        RecyclerView rv = picker.findViewById(R.id.recyclerView);
        // Reads the MediaModel behind a grid position, for comparison with the paths the tool
        // receives.
        return ((MediaModel) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getItem(position)).getPath();
    }

    @Test
    public void homeShowsSevenToolsAndTheHotGifs() {
        List<String> titles = new ArrayList<>();
        for (Object tile : ((BaseQuickAdapter<?, ?>) home(R.id.rvTools).getAdapter()).getData()) {
            titles.add(((ImgTitleModel) tile).getTitle());
        }
        // The order matters because picker() taps tiles by these positions.
        assertEquals(Arrays.asList("时长裁剪", "尺寸裁剪", "视频压缩", "视频拼接", "去水印", "转GIF", "视频变速"), titles);
        RecyclerView gifs = home(R.id.rvGif);
        assertEquals(4, gifs.getAdapter().getItemCount());
        TestSupport.tap(gifs, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ImgDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped position and the full four-item list both travel to the detail screen.
        assertEquals(1, detail.getIntExtra("position", -1));
        assertEquals(4, detail.getParcelableArrayListExtra("imgList").size());
    }

    @Test
    public void compressTileOpensTheToolWithThePickedVideo() throws Exception {
        // Placed at the root of external storage, which the picker walks recursively.
        File video = TestSupport.makeVideo(Environment.getExternalStorageDirectory(), "a.mp4", 64, 48, 1);
        PickerMediaActivity picker = picker(2, 1);
        TestSupport.tap(picker.findViewById(R.id.recyclerView), 0);
        // Confirm fires the listener set by the home tile, which starts the tool from
        // MainActivity, not from the picker.
        picker.findViewById(R.id.top_bar_right_text).performClick();
        idle();
        assertTrue(picker.isFinishing());
        Intent tool = shadowOf(main).getNextStartedActivity();
        assertEquals(CompressActivity.class.getName(), tool.getComponent().getClassName());
        assertEquals(video.getPath(), tool.getStringExtra("videoPath"));
    }

    @Test
    public void joinerTileNeedsTwoVideosAndThePickerStopsAtTwo() throws Exception {
        File dir = Environment.getExternalStorageDirectory();
        // Three videos, so a third selection can test the two-item cap.
        for (String name : new String[]{"a.mp4", "b.mp4", "c.mp4"}) {
            TestSupport.makeVideo(dir, name, 64, 48, 1);
        }
        PickerMediaActivity picker = picker(3, 3);
        RecyclerView rv = picker.findViewById(R.id.recyclerView);
        View confirm = picker.findViewById(R.id.top_bar_right_text);
        TestSupport.tap(rv, 0);
        // Only one video is selected while the joiner asks for two, so confirm toasts, keeps the
        // screen open and starts nothing.
        confirm.performClick();
        idle();
        assertEquals("请至少选择2个", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        TestSupport.tap(rv, 1);
        // The third tap is refused with a dialog, leaving positions 0 and 1 selected.
        TestSupport.tap(rv, 2);
        assertTrue(TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("最多2个视频！"));
        confirm.performClick();
        idle();
        Intent tool = shadowOf(main).getNextStartedActivity();
        assertEquals(JoinerActivity.class.getName(), tool.getComponent().getClassName());
        // The selected items at positions 0 and 1 become the first and second path extras.
        assertEquals(path(picker, 0), tool.getStringExtra("firstVideoPath"));
        assertEquals(path(picker, 1), tool.getStringExtra("secondVideoPath"));
    }

    @Test
    public void downloadSavesTheImageOnScreenAndReportsFailures() throws Exception {
        // Port 0 picks a free port; each response body is the request path without its slash, and
        // /missing answers 404.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = ex.getRequestURI().getPath().substring(1).getBytes();
            ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/missing") ? 404 : 200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        int closed;
        // A port opened and closed at once, so a connection to it is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        ImgDataLoader.tiktokBeans = new ArrayList<>();
        // Four beans in this order: first, second, the closed port, then the 404 path.
        for (String url : new String[]{base + "first", base + "second", "http://127.0.0.1:" + closed + "/gone", base + "missing"}) {
            TiktokBean bean = new TiktokBean();
            bean.imgId = url;
            bean.gifUrl = url;
            ImgDataLoader.tiktokBeans.add(bean);
        }
        try {
            TestSupport.tap(home(R.id.rvGif), 0);
            // Tapping GIF 0 leads to the detail screen, which TestSupport.follow builds from the
            // started intent.
            ImgDetailActivity detail = TestSupport.follow(main, ImgDetailActivity.class, 5);
            RecyclerView pages = detail.findViewById(R.id.rvImage);
            File dir = new File(App.getContext().getDownloadDir());
            View download = detail.findViewById(R.id.ivDownload);
            for (int page = 1; page < 4; page++) { // a refused connection, then a 404: nothing saved
                pages.scrollToPosition(page);
                idle();
                // Cleared so that waitFor sees only the toast from this click.
                ShadowToast.reset();
                download.performClick();
                TestSupport.waitFor(10, () -> ShadowToast.getTextOfLatestToast() != null);
                assertEquals(page == 1 ? "下载成功" : "下载失败", ShadowToast.getTextOfLatestToast());
                File[] saved = dir.listFiles();
                // Only page 1's body, second, ever lands in the download folder.
                assertEquals(1, saved.length);
                assertEquals("second", new String(Files.readAllBytes(saved[0].toPath())));
            }
        } finally {
            // Stopped even when an assertion fails, so the port is released.
            server.stop(0);
        }
    }
}
