package com.jaldetor.jiaocheng.bof.util;

import android.content.Context;

public final class DensityUtils {
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5, then 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private DensityUtils() {
    }
}
