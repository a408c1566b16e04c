/*
 * Robolectric tests of the Mine tab and the screens it opens. They check where each menu row
 * leads, and that the notice switch icon flips and survives a fresh MainActivity. They check that
 * MyVideoActivity lists saved videos newest first in a grid and handles denied storage through the
 * settings screen. They also check that feedback submits and closes.
 */
package com.jaldetor.jiaocheng.bof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldetor.jiaocheng.bof.activity.FeedbackActivity;
import com.jaldetor.jiaocheng.bof.activity.MainActivity;
import com.jaldetor.jiaocheng.bof.activity.MyVideoActivity;
import com.jaldetor.jiaocheng.bof.activity.PreviewVideoActivity;
import com.jaldetor.jiaocheng.bof.activity.PrivacyActivity;
import com.jaldetor.jiaocheng.bof.common.AppConfig;
import com.jaldetor.jiaocheng.bof.fragment.MineFragment;
import com.vedio.bianjiqi.bof.R;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Both storage permissions, granted together where a test needs them.
     */
    private static final String[] STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Before
    public void setUp() {
        AppConfig.adClosed = true;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static RecyclerView.ViewHolder item(RecyclerView rv, int position) {
        // Lets the list lay out first, since findViewHolderForAdapterPosition gives null for rows
        // not yet bound.
        idle();
        return rv.findViewHolderForAdapterPosition(position);
    }

    private static RecyclerView menu(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.requireView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no MineFragment");
    }

    private static int switchImage(RecyclerView menu) {
        // Row 4 is the switch row, and the source resource of its icon tells on from off.
        ImageView iv = item(menu, 4).itemView.findViewById(R.id.iv_item);
        return shadowOf(iv.getDrawable()).getCreatedFromResId();
    }

    private static Intent started(Activity from, Class<?> cls) {
        // Consumes the next started intent, so repeated calls walk through the launches in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void menuOpensItsScreensAndTheSwitchIsKeptAcrossStarts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView menu = menu(main);
        // Rows 0 to 3 in order; both privacy rows open the same screen.
        Class<?>[] screens = {MyVideoActivity.class, FeedbackActivity.class, PrivacyActivity.class, PrivacyActivity.class};
        for (int i = 0; i < 4; i++) {
            item(menu, i).itemView.performClick();
            idle();
            Intent intent = started(main, screens[i]);
            if (i >= 2) {
                // Rows 2 and 3 pass type 0 and 1 to tell the two privacy pages apart.
                assertEquals(i - 2, intent.getIntExtra("type", -1));
            }
        }

        // Off on a fresh start.
        assertEquals(R.mipmap.icon_set_notice_close, switchImage(menu));
        item(menu, 4).itemView.performClick();
        assertEquals(R.mipmap.icon_set_notice_open, switchImage(menu));
        // A second MainActivity reads the switch back as on, so the state is kept outside the
        // activity.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.mipmap.icon_set_notice_open, switchImage(menu(again)));
        // Turned off again in the new activity, and it shows off there too.
        item(menu(again), 4).itemView.performClick();
        assertEquals(R.mipmap.icon_set_notice_close, switchImage(menu(again)));
    }

    @Test
    public void myClipsListsTheEditedVideosAndOpensTheTappedOne() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The save folder is the one the clips screen reads from.
        File dir = new File(App.getContext().getSaveDir());
        File older = TestSupport.makeVideo(dir, "a.mp4", 64, 48, 1);
        File newer = TestSupport.makeVideo(dir, "b.mp4", 64, 48, 1);
        // Newer by five seconds, so the modification time fixes the listing order.
        newer.setLastModified(older.lastModified() + 5000);
        MyVideoActivity clips = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        RecyclerView rv = clips.findViewById(R.id.recyclerView);
        TestSupport.waitFor(10, () -> rv.getAdapter().getItemCount() == 2);
        RecyclerView.ViewHolder first = item(rv, 0);
        RecyclerView.ViewHolder second = item(rv, 1);
        assertEquals(first.itemView.getTop(), second.itemView.getTop());
        // The same top and a larger left mean the two clips sit side by side in one row.
        assertTrue(second.itemView.getLeft() > first.itemView.getLeft());
        assertFalse(TestSupport.texts(clips.findViewById(R.id.emptyView)).contains("还没有作品哦~"));
        // Position 1 holds the older clip because the list runs newest first.
        second.itemView.performClick();
        idle();
        assertEquals(older.getPath(), started(clips, PreviewVideoActivity.class).getStringExtra("paramsPath"));
    }

    @Test
    public void myClipsAsksForStorageThenShowsTheEmptyFolder() {
        // No permission is granted in this test, so the screen finds storage denied.
        ActivityController<MyVideoActivity> controller = Robolectric.buildActivity(MyVideoActivity.class).setup();
        MyVideoActivity clips = controller.get();
        controller.pause().resume();
        idle();
        List<String> texts = TestSupport.texts(clips.findViewById(R.id.emptyView));
        assertTrue(texts.toString(), texts.contains("未授予访问存储权限，无法查看我的视频"));
        // Drops the permission request's intent so the next read gets the settings intent.
        shadowOf(clips).getNextStartedActivity(); // the system's permission request
        clips.findViewById(R.id.empty_view_button).performClick();
        Intent settings = shadowOf(clips).getNextStartedActivity();
        // The empty view's button opens this app's details page in system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Returning from settings with access now granted makes the screen reload and show its
        // empty-folder text.
        shadowOf(clips).receiveResult(settings, Activity.RESULT_OK, null);
        TestSupport.waitFor(10, () -> TestSupport.texts(clips.findViewById(R.id.emptyView)).contains("还没有作品哦~"));
    }

    @Test
    public void feedbackSubmitThanksAndCloses() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Submitted with nothing typed, it still shows the success toast and finishes.
        feedback.findViewById(R.id.btnSubmit).performClick();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }
}
