/*
 * Reads the current display metrics for screen width and height in pixels, and converts pixels to
 * dp by dividing by the density.
 */
package com.jaldetor.jiaocheng.bof.common;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenUtils {
    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        return px2dp(context, getScreenWidth(context));
    }

    public static float px2dp(Context context, float px) {
        // Example: 1080 px at density 3.0 gives 360 dp; the result is a float and is not rounded.
        return px / metrics(context).density;
    }

    private ScreenUtils() {
    }
}
