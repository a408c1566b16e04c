package com.jaldetor.jiaocheng.bof;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Helpers shared by the tests: waiting on background work, finding views, making test videos. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper, its clock in step, until [done] holds (background threads post to it), failing after [seconds]. */
    public static void waitFor(double seconds, BooleanSupplier done) {
        // The deadline uses the wall clock, because background threads run in real time, not on
        // the looper's clock.
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each round moves the looper clock 20 ms so delayed posts come due. The sleep then
            // gives background threads real time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Runs whatever was posted at the moment [done] turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the item at [position] of [rv] as a user would. */
    public static void tap(RecyclerView rv, int position) {
        // Lets the list lay out first. findViewHolderForAdapterPosition gives null for a position
        // that isn't laid out, and the click then throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Touches [view] at its place in its window, down and up dispatched to the decor view, as a finger would. */
    public static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre of the view in window coordinates. For example, a 100x40 view at (10, 20)
        // gives (60, 40).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View decor = view.getRootView();
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Same point, 50 ms later, so the gesture reads as a tap and not a move.
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible TextViews under [view]. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that isn't VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Waits for the next activity that [from] starts, and launches it. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls, double seconds) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the non-null one is kept in the
        // array. The lambda can't assign a local variable directly.
        waitFor(seconds, () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Fails rather than launching an activity of the wrong class.
        if (!next[0].getComponent().getClassName().equals(cls.getName())) {
            throw new AssertionError("started " + next[0].getComponent().getClassName());
        }
        return Robolectric.buildActivity(cls, next[0]).setup().get();
    }

    /** A test video made by ffmpeg: [w]x[h], [seconds] long, with a sine audio track. */
    public static File makeVideo(File dir, String name, int w, int h, int seconds) throws Exception {
        dir.mkdirs();
        File out = new File(dir, name);
        // -y overwrites an earlier file of the same name. The sine source has no end, so -t and
        // -shortest bound the output to [seconds].
        Process p = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                "testsrc=size=" + w + "x" + h + ":rate=25", "-f", "lavfi", "-i", "sine=frequency=440",
                "-t", String.valueOf(seconds), "-pix_fmt", "yuv420p", "-c:v", "libx264", "-c:a", "aac",
                "-shortest", out.getPath()).inheritIO().start();
        // inheritIO sends ffmpeg's errors to the test output, and any non-zero exit fails the
        // test.
        if (p.waitFor() != 0) {
            throw new AssertionError("ffmpeg failed");
        }
        return out;
    }
}
