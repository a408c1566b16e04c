/*
 * One shared instance remembers the last attached activity and toggles full-screen flags on that
 * activity's window. attach must come before setEnabled, or the call does nothing.
 */
package com.jaldetor.jiaocheng.bof.common;

import android.app.Activity;
import android.view.View;

/**
 * 沉浸式（隐藏状态栏和导航栏）开关
 */
public final class ImmersionHelper {
    private static final ImmersionHelper INSTANCE = new ImmersionHelper();
    private Activity activity;

    public static ImmersionHelper getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void setEnabled(boolean enabled) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        int current = decor.getSystemUiVisibility();
        // Enabling ORs the three flags in and disabling masks them out with AND NOT, so visibility
        // bits set elsewhere survive either way.
        decor.setSystemUiVisibility(enabled ? current | flags : current & ~flags);
    }
}
