/*
 * Handles the result of a storage permission request. When all permissions are granted, it
 * downloads sourceUrl into the app's download directory with OkHttp and passes the destination
 * path to DownloadCallback. A denial or a partial grant calls onFailure on the UI thread and shows
 * a toast. StorageDownloader.Companion.download creates it.
 */
package com.jaldetor.jiaocheng.bof.util;

import android.app.Activity;
import android.widget.Toast;

import com.hjq.permissions.OnPermissionCallback;
import com.jaldetor.jiaocheng.bof.App;

import java.io.File;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class PermissionCallback implements OnPermissionCallback {

    final Activity activity;
    final DownloadListener listener;
    final boolean isGif;
    final String sourceUrl;

    PermissionCallback(Activity activity, DownloadListener listener, boolean isGif, String sourceUrl) {
        this.activity = activity;
        this.listener = listener;
        this.isGif = isGif;
        this.sourceUrl = sourceUrl;
    }

    @Override
    public void onGranted(List<String> permissions, boolean allGranted) {
        if (allGranted) {
            File dirs = new File(App.getContext().getDownloadDir());
            if (!dirs.exists()) {
                dirs.mkdirs();
            }
            // The file name is the current time in milliseconds plus the extension, such as
            // <millis>.gif when isGif is true, and <millis>.png otherwise.
            String suffix = isGif ? (System.currentTimeMillis() + ".gif") : (System.currentTimeMillis() + ".png");

            String dest = dirs.getPath() + File.separator + suffix;

            File destFile = new File(dest);
            // If a file already has that name, it is reported as a success and no download is
            // made.
            if (destFile.exists()) {
                activity.runOnUiThread(() -> listener.onSuccess(dest));
                return;
            }
            Request request = new Request.Builder()//创建Request 对象
                    .url(sourceUrl)
                    .build();
            OkHttpClient okHttpClient = new OkHttpClient();
            // enqueue runs the request on OkHttp's own threads, so this method returns before the
            // download ends.
            okHttpClient.newCall(request).enqueue(new DownloadCallback(activity, listener, dest));

        } else {
            // allGranted is false when only some permissions were granted; that case fails the
            // same way as onDenied.
            activity.runOnUiThread(() -> {
                listener.onFailure();
                Toast.makeText(App.getContext(), "无法访问本地文件夹", Toast.LENGTH_LONG).show();
            });
        }
    }

    @Override
    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
        activity.runOnUiThread(() -> {
            listener.onFailure();
            Toast.makeText(App.getContext(), "无法访问本地文件夹", Toast.LENGTH_LONG).show();
        });
    }
}
