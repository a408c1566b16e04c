// Plain stand-in for the Pangle (CSJ) ad SDK (not served by any registry): no network, no real ads;
// hands out ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
