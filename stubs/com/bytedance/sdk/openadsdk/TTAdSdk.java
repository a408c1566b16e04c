// Plain stand-in for the Pangle (CSJ) ad SDK (not served by any registry): no network, no real ads;
// init succeeds at once and reports on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    private static volatile boolean initDone;
    private static final TTAdManager MANAGER = new TTAdManager();

    public interface InitCallback {
        void success();
        void fail(int code, String msg);
    }

    public static boolean isInitSuccess() {
        return initDone;
    }

    public static void init(Context context, TTAdConfig config, final InitCallback callback) {
        initDone = true;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::success);
        }
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
