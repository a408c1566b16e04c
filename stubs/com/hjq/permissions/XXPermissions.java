// Replacement for XXPermissions (not served by any registry): checks and asks for the real Android permissions.
// Runtime ones go through Activity.requestPermissions; MANAGE_EXTERNAL_STORAGE (Android 11+) through the all-files
// settings screen. The answer is read when the activity resumes after a pause; callbacks run on the main thread.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    /** Request code of the permission request and of the settings screen (its result comes back to the activity). */
    public static final int REQUEST_CODE = 1025;
    private static final String MANAGE = Permission.MANAGE_EXTERNAL_STORAGE;
    private final Context context;
    private final List<String> perms = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        for (String p : permissions) {
            if (!perms.contains(p)) perms.add(p);
        }
        return this;
    }

    public XXPermissions permission(String[]... groups) {
        for (String[] g : groups) permission(g);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        final List<String> all = new ArrayList<>(perms);
        if (isGranted(context, all) || !(context instanceof Activity)) {
            report(context, all, callback);
            return;
        }
        final Activity activity = (Activity) context;
        final Application app = activity.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private boolean paused;

            @Override
            public void onActivityPaused(Activity a) {
                if (a == activity) paused = true;
            }

            @Override
            public void onActivityResumed(Activity a) {
                // Unlike XXPermissions, which takes the answer from the result of its own
                // permission request, this reads the grant state again only once the activity
                // resumes after a pause.
                if (a != activity || !paused) return;
                app.unregisterActivityLifecycleCallbacks(this);
                report(activity, all, callback);
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) app.unregisterActivityLifecycleCallbacks(this);
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        });
        List<String> runtime = new ArrayList<>();
        boolean manage = false;
        for (String p : all) {
            if (isGranted(activity, p)) continue;
            if (!MANAGE.equals(p)) {
                runtime.add(p);
            } else if (Build.VERSION.SDK_INT >= 30) {
                manage = true;
            } else {
                runtime.addAll(Arrays.asList(Permission.Group.STORAGE));
            }
        }
        if (!runtime.isEmpty() && Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(runtime.toArray(new String[0]), REQUEST_CODE);
        }
        if (manage) openSettings(activity, true);
    }

    public static boolean isGranted(Context context, String[]... groups) {
        List<String> all = new ArrayList<>();
        for (String[] g : groups) all.addAll(Arrays.asList(g));
        return isGranted(context, all);
    }

    public static void startPermissionActivity(Activity activity, String[]... groups) {
        boolean manage = false;
        for (String[] g : groups) manage |= Arrays.asList(g).contains(MANAGE);
        openSettings(activity, manage && Build.VERSION.SDK_INT >= 30);
    }

    private static void openSettings(Activity activity, boolean allFiles) {
        Uri pkg = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent(allFiles ? Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                : Settings.ACTION_APPLICATION_DETAILS_SETTINGS, pkg);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (android.content.ActivityNotFoundException e) {
            activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, pkg), REQUEST_CODE);
        }
    }

    private static boolean isGranted(Context context, List<String> perms) {
        for (String p : perms) {
            if (!isGranted(context, p)) return false;
        }
        return true;
    }

    private static boolean isGranted(Context context, String p) {
        if (MANAGE.equals(p)) {
            // Same answer as isExternalStorageManager() (the path is not used), but also safe where no
            // external dir is mounted (Robolectric without ShadowEnvironment.addExternalDir).
            if (Build.VERSION.SDK_INT >= 30) {
                return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
            }
            return isGranted(context, Arrays.asList(Permission.Group.STORAGE));
        }
        return Build.VERSION.SDK_INT < 23
                || context.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED;
    }

    // "never": a denied runtime permission the system will no longer ask for.
    private static boolean never(Context context, String p) {
        if (!(context instanceof Activity) || Build.VERSION.SDK_INT < 23) return false;
        if (MANAGE.equals(p)) {
            if (Build.VERSION.SDK_INT >= 30) return false;
            p = Permission.READ_EXTERNAL_STORAGE;
        }
        return !((Activity) context).shouldShowRequestPermissionRationale(p);
    }

    private static void report(Context context, List<String> all, OnPermissionCallback cb) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String p : all) {
            if (isGranted(context, p)) {
                granted.add(p);
            } else {
                denied.add(p);
                never |= never(context, p);
            }
        }
        if (denied.isEmpty()) {
            cb.onGranted(all, true);
            return;
        }
        if (!granted.isEmpty()) cb.onGranted(granted, false);
        cb.onDenied(denied, never);
    }
}
