/*
 * Receives the outcome of an OkHttp call and saves the response body to a local file. A transport
 * failure, a non-success HTTP status or any error while writing all end the same way: the
 * listener's onFailure plus a long toast, both run on the activity's UI thread. On success the
 * file is scanned into the media store before onSuccess receives its path.
 */
package com.jaldetor.jiaocheng.bof.util;

import android.app.Activity;
import android.widget.Toast;

import com.jaldetor.jiaocheng.bof.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class DownloadCallback implements Callback {

    private final Activity activity;
    private final String destPath;
    private final DownloadListener listener;

    DownloadCallback(Activity activity, DownloadListener listener, String destPath) {
        this.activity = activity;
        this.listener = listener;
        this.destPath = destPath;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        activity.runOnUiThread(() -> {
            listener.onFailure();
            Toast.makeText(App.getContext(), "下载失败", Toast.LENGTH_LONG).show();
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        InputStream inputStream = null;
        byte[] buf = new byte[2048];
        int len;
        File destFile = new File(destPath);
        FileOutputStream outputStream = null;
        try {
            // The body stream is taken before the status check, so a non-success response still
            // has its stream closed in finally.
            inputStream = response.body().byteStream();
            if (!response.isSuccessful()) {
                // Throwing here sends HTTP errors such as a 404 into the catch block's failure
                // reporting.
                throw new IOException("HTTP " + response.code());
            }
            outputStream = new FileOutputStream(destFile);
            // Copies in 2048-byte chunks until read returns -1 at the end of the stream.
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.flush();

            FileUtils.scanFile(activity, destPath);

            activity.runOnUiThread(() -> listener.onSuccess(destPath));
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(() -> {
                listener.onFailure();
                Toast.makeText(App.getContext(), "下载失败", Toast.LENGTH_LONG).show();
            });
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
