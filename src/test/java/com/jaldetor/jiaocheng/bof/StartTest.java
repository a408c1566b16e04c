/*
 * Checks the start-up flow against a local HTTP server that serves a generated ad-config JSON.
 * AppConfig's static flags are reset before each test, and any server is stopped after it. serve
 * fills CONFIG with a closeAd value, writes it to a temp file and points AppConfig.baseUrl at a
 * new server on a free port. Each test then builds StartActivity or LauncherActivity and follows
 * the activity it starts. The cases are: accepting consent and a later start that skips the
 * dialog, a config with closeAd 1, a server that always answers 500, and refusing consent.
 */
package com.jaldetor.jiaocheng.bof;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.FrameLayout;

import com.jaldetor.jiaocheng.bof.activity.LauncherActivity;
import com.jaldetor.jiaocheng.bof.activity.MainActivity;
import com.jaldetor.jiaocheng.bof.activity.StartActivity;
import com.jaldetor.jiaocheng.bof.common.AppConfig;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.sun.net.httpserver.HttpServer;
import com.vedio.bianjiqi.bof.R;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.AdConfigServer;

/** Consent, the launcher with its ad config and splash, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * serve fills %d with closeAd. The tests expect -1 to leave AppConfig.adClosed false and 1 to
     * set it. They also expect the first entry of the comma-separated list inside obj to come back
     * from AppConfig.getAppKey().
     */
    private static final String CONFIG = "{\"code\":200,\"closeAd\":%d,\"vacation\":0,\"obj\":{\"appName\":\"视频编辑器\","
            + "\"status\":\"1\",\"huawei\":\"5001121,887382966,946226453,946226467\"}}";
    private HttpServer server;

    /**
     * AppConfig keeps static state that survives from one test to the next in the same JVM, so
     * adClosed and vacationType are put back before each test.
     */
    @Before
    public void reset() {
        AppConfig.adClosed = false;
        AppConfig.vacationType = 0;
    }

    @After
    public void stop() {
        // server stays null when a test never starts one, as in the consent-refusal test.
        if (server != null) server.stop(0);
    }

    /**
     * Each call makes a new temp file and a new server, and the field keeps only the latest one. A
     * test should therefore call it at most once, or the earlier server is never stopped.
     */
    private void serve(int closeAd) throws Exception {
        File file = File.createTempFile("adconfig", ".json");
        Files.write(file.toPath(), String.format(CONFIG, closeAd).getBytes("UTF-8"));
        server = AdConfigServer.start(0, file.toPath());
        AppConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private static AlertDialog consent() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void consentThenSplashThenMainTabs_secondStartSkipsConsentAndUsesStoredKey() throws Exception {
        serve(-1);
        StartActivity first = start();
        assertTrue(consent().isShowing());
        consent().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LauncherActivity launcher = TestSupport.follow(first, LauncherActivity.class, 5);
        FrameLayout splash = launcher.findViewById(R.id.splash_container);
        // The launcher must put exactly one child into splash_container before MainActivity is
        // awaited. That child is the splash shown while ads are on.
        TestSupport.waitFor(10, () -> splash.getChildCount() == 1);
        MainActivity main = TestSupport.follow(launcher, MainActivity.class, 10);
        QMUITabSegment tabs = main.findViewById(ViewIds.tabSegment);
        String[] names = new String[tabs.getTabCount()];
        for (int i = 0; i < names.length; i++) names[i] = tabs.getTab(i).getText().toString();
        // The four tab titles must appear exactly, in this order.
        assertEquals(Arrays.asList("首页", "视频教程", "播放器", "我的"), Arrays.asList(names));
        assertFalse(AppConfig.adClosed);
        assertEquals("5001121", AppConfig.getAppKey());

        // Consent was accepted above, so this start adds no dialog and the shown count stays at 1.
        // The activity must finish after starting LauncherActivity directly.
        StartActivity second = start();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(second.isFinishing());
        assertEquals(LauncherActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closeAdConfigOpensMainWithoutSplash() throws Exception {
        serve(1);
        // The launcher is built directly, with no consent step. With closeAd 1 it must open
        // MainActivity without adding any splash child.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        TestSupport.follow(launcher, MainActivity.class, 10);
        assertEquals(0, ((FrameLayout) launcher.findViewById(R.id.splash_container)).getChildCount());
        assertTrue(AppConfig.adClosed);
    }

    @Test
    public void failingServerIsTriedThreeTimesThenMain() throws Exception {
        // Files left in the RxHttpCache folder of the external cache dir are deleted first, so no
        // response cached by an earlier test is still there when the launcher requests its config.
        File[] cached = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "RxHttpCache").listFiles();
        // listFiles returns null when the folder does not exist, and that case is treated as an
        // empty array.
        for (File f : cached == null ? new File[0] : cached) f.delete();
        AtomicInteger tries = new AtomicInteger();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            tries.incrementAndGet();
            // A response length of -1 sends the 500 status with no body.
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        server.start();
        AppConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        TestSupport.follow(launcher, MainActivity.class, 10);
        // The launcher is expected to make exactly three requests in all before it gives up and
        // opens MainActivity.
        assertEquals(3, tries.get());
    }

    @Test
    public void refusingConsentClosesTheApp() {
        StartActivity start = start();
        consent().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs pending main-looper work, so the negative button's handling has finished before the
        // finishing state is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());
        // No activity was started: refusing consent closes the app instead of moving on to the
        // launcher.
        assertNull(shadowOf(start).getNextStartedActivity());
    }
}
