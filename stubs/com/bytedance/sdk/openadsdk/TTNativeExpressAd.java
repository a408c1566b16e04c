// Plain stand-in for the Pangle (CSJ) ad SDK (not served by any registry): no network, no real ads;
// a banner ad that is a blank view.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {
    private final View view;

    TTNativeExpressAd(Context context) {
        view = new View(context);
    }

    public View getExpressAdView() {
        return view;
    }
}
