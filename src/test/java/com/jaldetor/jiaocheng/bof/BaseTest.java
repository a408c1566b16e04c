/*
 * Robolectric tests pinning FileUtils's time and length texts and its folder listing. A tool
 * screen started without extras must toast and finish. PermissionHelper's action must wait until
 * every requested permission is granted, then run exactly once.
 */
package com.jaldetor.jiaocheng.bof;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jaldetor.jiaocheng.bof.activity.ClippingTimeActivity;
import com.jaldetor.jiaocheng.bof.entity.MediaModel;
import com.jaldetor.jiaocheng.bof.util.FileUtils;
import com.jaldetor.jiaocheng.bof.util.PermissionHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** FileUtils's rules, a tool screen without a video, PermissionHelper. */
@RunWith(RobolectricTestRunner.class)
public class BaseTest {
    @Test
    public void timeAndLengthTexts() {
        // Partial seconds are dropped, and formatDuration switches to hours only at 3600 s.
        assertEquals("00:00", FileUtils.formatTime(999));
        assertEquals("01:05", FileUtils.formatTime(65_000));
        assertEquals("59:59", FileUtils.formatDuration(3_599_000));
        assertEquals("1:02:05", FileUtils.formatDuration(3_725_000));
        assertEquals("时长 00:05", FileUtils.formatDuration("时长 ", 9_000, 4_000));
    }

    /**
     * Runs loadMediaFiles and waits until its callback has delivered, checking that it was called
     * on the main looper's thread.
     */
    private static List<MediaModel> load(File dir) {
        List<List<MediaModel>> out = new ArrayList<>();
        FileUtils.loadMediaFiles(RuntimeEnvironment.getApplication(), dir.getPath(), list -> {
            assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
            out.add(list);
        });
        TestSupport.waitFor(20, () -> !out.isEmpty());
        return out.get(0);
    }

    @Test
    public void folderListingNewestFirst_emptyOrMissingFolderGivesNothing() throws Exception {
        File dir = Files.createTempDirectory("media").toFile();
        File old = TestSupport.makeVideo(dir, "old.mp4", 160, 120, 3);
        File young = TestSupport.makeVideo(dir, "new.mp4", 160, 120, 1);
        // A minute older than the other file, so the order comes from modification time and not
        // from creation order.
        old.setLastModified(young.lastModified() - 60_000);
        // A non-media extension that the listing must leave out.
        Files.write(new File(dir, "notes.txt").toPath(), new byte[]{1});
        List<MediaModel> list = load(dir);
        assertEquals(2, list.size());
        assertEquals("new.mp4", list.get(0).getName());
        assertEquals("old.mp4", list.get(1).getName());
        // The one-second clip, made second, is listed first and shows 00:01.
        assertEquals("00:01", list.get(0).getDuration());
        assertEquals("00:03", list.get(1).getDuration());
        assertEquals(old.getPath(), list.get(1).getPath());
        assertEquals(2, list.get(1).getFlag());
        // The size text is checked only by its digits.digitMB shape.
        assertTrue(list.get(1).getSize().matches("\\d+\\.\\dMB"));

        assertTrue(load(Files.createTempDirectory("empty").toFile()).isEmpty());
        // A folder that does not exist still calls back, with an empty list.
        assertTrue(load(new File(dir, "missing")).isEmpty());
    }

    @Test
    public void toolWithoutVideoToastsAndFinishes() {
        // Built with no extras, so no videoPath reaches the screen.
        Activity tool = Robolectric.buildActivity(ClippingTimeActivity.class).setup().get();
        // This is the text MediaProcessActivity.checkFiles shows for an empty or missing path.
        assertEquals("视频有误或不存在！", ShadowToast.getTextOfLatestToast());
        assertTrue(tool.isFinishing());
    }

    @Test
    public void permissionActionRunsOnceAfterGrant() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        AtomicInteger runs = new AtomicInteger();
        String[] storage = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        PermissionHelper.requestPermission(controller.get(), runs::incrementAndGet, storage);
        // Only the first of the two permissions is granted before the resume.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage[0]);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, runs.get()); // one of two granted: not yet
        // A second request while one permission is still missing must not run the action either.
        PermissionHelper.requestPermission(controller.get(), runs::incrementAndGet, storage);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, runs.get());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage[1]);
        controller.pause().resume();
        // Resumed twice after the full grant, yet one run is counted, so neither the repeat resume
        // nor the earlier duplicate request runs it again.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, runs.get());
    }
}
