/*
 * Asks for permissions through XXPermissions and runs the action only when every requested
 * permission is granted.
 */
package com.jaldetor.jiaocheng.bof.util;

import android.app.Activity;

import com.hjq.permissions.XXPermissions;

public final class PermissionHelper {
    /**
     * 申请权限，全部获得后执行[action]
     */
    public static void requestPermission(Activity activity, Runnable action, String... permissions) {
        XXPermissions.with(activity).permission(permissions).request((granted, all) -> {
            // On a partial grant the action is skipped, and nothing else happens.
            if (all) {
                action.run();
            }
        });
    }

    private PermissionHelper() {
    }
}
