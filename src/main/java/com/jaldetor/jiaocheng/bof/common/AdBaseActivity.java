/*
 * Extends BaseActivity with an optional transparent status bar, which is applied before the layout
 * is set. It adds banner helpers that forward to showBanner and a hook for returning from the
 * system permission settings screen.
 */
package com.jaldetor.jiaocheng.bof.common;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.hjq.permissions.XXPermissions;
import com.jaldetor.jiaocheng.bof.base.BaseActivity;

/**
 * 带广告位的界面基类
 */
public abstract class AdBaseActivity extends BaseActivity {
    public static long launchTime;
    public static boolean launchedFlag;
    public static long splashTimeoutMs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flags go on the window before super.onCreate, so the content set there is laid out
        // under the status bar.
        if (isTransparentStatusBar()) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
    }

    protected boolean isTransparentStatusBar() {
        return false;
    }

    protected void loadAd(FrameLayout container) {
        showBanner(container);
    }

    protected void loadAds(FrameLayout first, FrameLayout second) {
        loadBanners(first, second);
    }

    protected void showAds(FrameLayout first, FrameLayout second) {
        loadBanners(first, second);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result carrying XXPermissions.REQUEST_CODE reaches onSystemPermissionBack;
        // results with other request codes are left to super alone.
        if (requestCode == XXPermissions.REQUEST_CODE) {
            onSystemPermissionBack();
        }
    }

    /**
     * 从系统权限设置页返回
     */
    protected void onSystemPermissionBack() {
    }
}
