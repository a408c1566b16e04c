/*
 * Drives MainActivity's tutorial tab and player tab and checks that taps start SimplePlayer, the
 * full-list screen or the media picker with the right extras. MainActivity is built on the first
 * tab call and kept in main and controller for the rest of that test. tab then looks through the
 * attached fragments for one of the given class and finds the view inside it. Ads are off and
 * storage permissions are granted before each test. The player-tab tests put clips made by ffmpeg
 * into place and wait for the list to load them.
 */
package com.jaldetor.jiaocheng.bof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldetor.jiaocheng.bof.activity.JclistActivity2;
import com.jaldetor.jiaocheng.bof.activity.MainActivity;
import com.jaldetor.jiaocheng.bof.activity.PickerMediaActivity;
import com.jaldetor.jiaocheng.bof.activity.SimplePlayer;
import com.jaldetor.jiaocheng.bof.common.AppConfig;
import com.jaldetor.jiaocheng.bof.entity.DataModel;
import com.jaldetor.jiaocheng.bof.fragment.Tab2Fragment;
import com.jaldetor.jiaocheng.bof.fragment.Tab3Fragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.vedio.bianjiqi.bof.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TutorialsPlayerTest {
    /**
     * Set together with main on first use, and kept so tests can pause and resume the activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        AppConfig.adClosed = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Advances the main looper's clock by 200 ms and runs the tasks that fall due in that time.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * Returns the view with [id] inside the first attached fragment that is an instance of [cls],
     * or fails when there is none. requireView throws if that fragment has no view yet.
     */
    private <T extends View> T tab(Class<?> cls, int id) {
        if (main == null) {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            main = controller.get();
        }
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.requireView().findViewById(id);
            }
        }
        throw new AssertionError("no " + cls);
    }

    private static Intent assertStarted(android.app.Activity from, Class<?> cls) {
        // getNextStartedActivity removes the intent it returns, so the next call sees a later
        // start or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The next activity [from] started is SimplePlayer playing [title] from [url]. */
    private static Intent assertPlays(android.app.Activity from, String title, String url) {
        Intent intent = assertStarted(from, SimplePlayer.class);
        assertEquals(title, intent.getStringExtra("title"));
        // SimplePlayer receives the video URL under the extra key rawId.
        assertEquals(url, intent.getStringExtra("rawId"));
        return intent;
    }

    @Test
    public void eachTutorialListPlaysItsItemOnce() {
        // Tab2Fragment's three lists, paired by index with DataModel.getlist1, getlist2 and
        // getlist3.
        int[] lists = {R.id.recyclerView, R.id.recyclerView1, R.id.recyclerView2};
        DataModel[] firsts = {DataModel.getlist1().get(0), DataModel.getlist2().get(0), DataModel.getlist3().get(0)};
        Intent played = null;
        for (int i = 0; i < 3; i++) {
            TestSupport.tap((RecyclerView) tab(Tab2Fragment.class, lists[i]), 0);
            Intent intent = assertPlays(main, firsts[i].name, firsts[i].path);
            // Only the first list's intent is kept, and it is used to build the player below.
            played = played == null ? intent : played;
            // Pausing and resuming must not start the player a second time. The null check after
            // idling catches a repeated start.
            controller.pause().resume();
            idle();
            assertNull(shadowOf(main).getNextStartedActivity());
        }

        // Built from the first list's intent. The top bar title and NiceVideoPlayer's URL must
        // both come from its extras.
        SimplePlayer player = Robolectric.buildActivity(SimplePlayer.class, played).setup().get();
        assertEquals(firsts[0].name, ((QMUITopBarLayout) player.findViewById(R.id.topbar)).getTopBar().getTitle().toString());
        assertEquals(firsts[0].path, ((NiceVideoPlayer) player.findViewById(R.id.video_player)).getUrl());
    }

    @Test
    public void moreListsAllOfListThreeAndItsItemsPlay() {
        // Clicking the more view must start JclistActivity2. That intent is then used to build the
        // screen.
        tab(Tab2Fragment.class, R.id.more).performClick();
        idle();
        ActivityController<JclistActivity2> list = Robolectric.buildActivity(JclistActivity2.class,
                assertStarted(main, JclistActivity2.class)).setup();
        JclistActivity2 more = list.get();
        RecyclerView rv = more.findViewById(R.id.recyclerView);
        List<DataModel> all = DataModel.getlist3();
        // getData on the BaseQuickAdapter returns its whole data list, so its size and last path
        // are compared with getlist3 and not only the rows on screen.
        List<?> shown = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        assertEquals(all.size(), shown.size());
        int last = all.size() - 1;
        assertEquals(all.get(last).path, ((DataModel) shown.get(last)).path);
        // Scrolling first gives the last item a view holder, which tap needs in order to click it.
        rv.scrollToPosition(last);
        TestSupport.tap(rv, last);
        assertPlays(more, all.get(last).name, all.get(last).path);
        list.pause().resume();
        idle();
        assertNull(shadowOf(more).getNextStartedActivity());
    }

    @Test
    public void playerTabListsTheMediaFolderAndPlaysTheTappedVideo() throws Exception {
        File dir = new File(App.getContext().getMediaDir());
        File one = TestSupport.makeVideo(dir, "one.mp4", 64, 48, 1);
        File two = TestSupport.makeVideo(dir, "two.mp4", 64, 48, 3);
        // two is set 5 s newer than one. The list is expected newest first: two at position 0, one
        // at position 1.
        two.setLastModified(one.lastModified() + 5000);
        RecyclerView rv = tab(Tab3Fragment.class, R.id.mediaRv);
        TestSupport.waitFor(10, () -> rv.getAdapter().getItemCount() == 2);
        File[] files = {two, one};
        // Durations are shown as mm:ss, so the 3 s clip reads 00:03.
        String[] times = {"00:03", "00:01"};
        idle();
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(i);
            // The size is bytes divided by 1048576, shown to one decimal in the US locale. For
            // example, 209715 bytes gives 0.19999… and so "0.2MB".
            String size = String.format(Locale.US, "%.1fMB", files[i].length() / 1048576f);
            assertEquals(files[i].getName(), ((TextView) vh.itemView.findViewById(R.id.tv)).getText().toString());
            assertEquals(times[i], ((TextView) vh.itemView.findViewById(R.id.tvtime)).getText().toString());
            assertEquals(size, ((TextView) vh.itemView.findViewById(R.id.tvsize)).getText().toString());
        }
        // Position 1 is one.mp4, given the newest-first order checked above.
        TestSupport.tap(rv, 1);
        assertPlays(main, "one.mp4", one.getPath());
    }

    @Test
    public void videosPickedWithPlusAreCopiedIntoTheMediaFolderAndListed() throws Exception {
        // The clip is made under Movies in external storage, outside the media folder, so that
        // only the picker's copy can appear in the list.
        File video = TestSupport.makeVideo(new File(Environment.getExternalStorageDirectory(), "Movies"), "clip.mp4", 64, 48, 1);
        RecyclerView rv = tab(Tab3Fragment.class, R.id.mediaRv);
        // Clicking qidonganniu is expected to start PickerMediaActivity within two seconds.
        tab(Tab3Fragment.class, R.id.qidonganniu).performClick();
        idle();
        PickerMediaActivity picker = TestSupport.follow(main, PickerMediaActivity.class, 2);
        RecyclerView pick = picker.findViewById(R.id.recyclerView);
        // The picker must find exactly the one clip made above.
        TestSupport.waitFor(10, () -> pick.getAdapter().getItemCount() == 1);
        TestSupport.tap(pick, 0);
        // Confirming with top_bar_right_text is expected to copy the picked clip into the media
        // folder. The main list then shows it, and the copy must have the same length as the
        // source.
        picker.findViewById(R.id.top_bar_right_text).performClick();
        TestSupport.waitFor(10, () -> rv.getAdapter().getItemCount() == 1);
        File copy = new File(App.getContext().getMediaDir(), "clip.mp4");
        assertEquals(video.length(), copy.length());
        assertEquals("clip.mp4", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv)).getText().toString());
    }
}
