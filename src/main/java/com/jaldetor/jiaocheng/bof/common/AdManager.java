/*
 * Starts the ad SDK with the app key from AppConfig and hands out its manager, which BaseActivity
 * uses to create ad loaders.
 */
package com.jaldetor.jiaocheng.bof.common;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.jaldetor.jiaocheng.bof.App;

/** Starts the Pangle ad SDK with this channel's app id. */
public class AdManager {
    public static void init(TTAdSdk.InitCallback callback) {
        // Reads App.getContext, so this must run after App.onCreate has set the instance.
        TTAdSdk.init(App.getContext(), new TTAdConfig.Builder().appId(AppConfig.getAppKey()).build(), callback);
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
