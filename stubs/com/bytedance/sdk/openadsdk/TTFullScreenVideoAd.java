// Plain stand-in for the Pangle (CSJ) ad SDK (not served by any registry): no network, no real ads;
// showing ends at once: onAdClose is posted on the main looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    /**
     * The SDK's listener also reports show, click and skip events.
     */
    public interface FullScreenVideoAdInteractionListener {
        void onAdClose();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdClose();
            }
        });
    }
}
