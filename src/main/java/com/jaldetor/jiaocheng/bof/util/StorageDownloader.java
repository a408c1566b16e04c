/*
 * Static entry point, through the companion instance, for downloading a file. download requests
 * MANAGE_EXTERNAL_STORAGE with XXPermissions and hands the activity, listener, gif flag and URL to
 * PermissionCallback, which acts on the result.
 */
package com.jaldetor.jiaocheng.bof.util;

import android.app.Activity;

import com.hjq.permissions.XXPermissions;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StorageDownloader {

    public static final Companion companion = new Companion(null);

    public static final class Companion {

        private Companion() {
        }

        /**
         * Delegates to the private constructor and ignores the marker.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void download(Activity activity, String sourceUrl, boolean isGif, DownloadListener listener) {
            XXPermissions request = XXPermissions.with(activity);
            request.permission("android.permission.MANAGE_EXTERNAL_STORAGE");
            request.request(new PermissionCallback(activity, listener, isGif, sourceUrl));
        }
    }
}
