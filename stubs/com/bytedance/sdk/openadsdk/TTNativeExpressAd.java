// Plain stand-in for the Pangle (CSJ) ad SDK (not served by any registry): no network, no real ads;
// a banner ad that is a plain amber view, 50dp high.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {
    private final View view;

    TTNativeExpressAd(Context context) {
        view = new View(context);
        view.setBackgroundColor(0xFFFFE082);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (50 * context.getResources().getDisplayMetrics().density)));
    }

    /**
     * Ready at once here; the SDK's view is usable only after render().
     */
    public View getExpressAdView() {
        return view;
    }
}
