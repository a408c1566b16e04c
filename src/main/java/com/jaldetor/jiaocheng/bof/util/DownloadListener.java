/*
 * Download outcome callback: onSuccess receives the saved file path.
 */
package com.jaldetor.jiaocheng.bof.util;

public interface DownloadListener {

    void onSuccess(String path);

    void onFailure();
}
