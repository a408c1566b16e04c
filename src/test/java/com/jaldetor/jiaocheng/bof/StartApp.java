/*
 * Serves stubs/server/adconfig.json from a local HTTP server on a free port, points
 * AppConfig.baseUrl at it, then drives the app from StartActivity through the consent dialog,
 * LauncherActivity and MainActivity, printing each screen's visible texts and the main screen's
 * tab names. baseUrl is set before any activity is built, so the app sees the local port from its
 * first screen. TestSupport.follow chains the screens by taking the intent each one started and
 * building that activity. The main screen's decor view is then drawn into a bitmap and written to
 * target/main-screen.png, and the finally block stops the server even when a step throws.
 */
package com.jaldetor.jiaocheng.bof;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jaldetor.jiaocheng.bof.activity.LauncherActivity;
import com.jaldetor.jiaocheng.bof.activity.MainActivity;
import com.jaldetor.jiaocheng.bof.activity.StartActivity;
import com.jaldetor.jiaocheng.bof.common.AppConfig;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.AdConfigServer;

/**
 * Starts the app on its host, Robolectric, as a user would: the privacy consent, the launcher
 * (with the ad-config stand-in running on this machine), then the main screen, saved as a PNG.
 * Run by the README's start command; not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Prints the activity's simple class name, then the non-empty texts of the visible TextViews
     * that TestSupport.texts finds by walking the decor view.
     */
    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        System.out.println("   " + TestSupport.texts(activity.getWindow().getDecorView()));
    }

    @Test
    public void start() throws Exception {
        // Port 0 lets the OS pick a free port; the real port is read back from getAddress to build
        // the base URL, which keeps its trailing slash.
        HttpServer server = AdConfigServer.start(0, Paths.get("stubs/server/adconfig.json"));
        AppConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            show(start);
            // The consent dialog is the latest dialog Robolectric recorded during setup. It has
            // its own window outside the activity's view tree, so its texts are printed from that
            // window separately.
            AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
            System.out.println("   " + TestSupport.texts(consent.getWindow().getDecorView()));
            consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            // Timeouts are in seconds: five for the start screen to hand over, twenty for the
            // launcher to reach MainActivity.
            LauncherActivity launcher = TestSupport.follow(start, LauncherActivity.class, 5);
            show(launcher);
            MainActivity main = TestSupport.follow(launcher, MainActivity.class, 20);
            // The condition is already true, so waitFor skips its loop and only idles the main
            // looper once, letting posted UI work settle before the texts are read.
            TestSupport.waitFor(2, () -> true);
            show(main);
            QMUITabSegment tabs = main.findViewById(ViewIds.tabSegment);
            StringBuilder names = new StringBuilder();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                names.append(tabs.getTab(i).getText()).append(' ');
            }
            System.out.println("   tabs: " + names.toString().trim());

            View root = main.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, and ARGB_8888 keeps full colour.
            // With the class's NATIVE graphics mode, draw renders real pixels into it.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/main-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   saved " + png.getAbsolutePath());
        } finally {
            // A delay of 0 stops the server at once.
            server.stop(0);
        }
    }
}
