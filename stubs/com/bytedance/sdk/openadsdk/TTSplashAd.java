// Plain stand-in for the Pangle (CSJ) ad SDK (not served by any registry): no network, no real ads;
// a plain light-blue view; once attached to a window it reports onAdShow, then onAdTimeOver 1 s later
// (only if still attached).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTSplashAd {
    private static final int INTERACTION_TYPE_BROWSER = 2;
    private final View view;
    private AdInteractionListener listener;
    private boolean shown;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        /**
         * Never called here, as the view has no skip button or click handling; the SDK calls these
         * when the user skips or taps the ad.
         */
        void onAdSkip();
        void onAdTimeOver();
    }

    TTSplashAd(Context context) {
        view = new View(context);
        view.setBackgroundColor(0xFFB3E5FC);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View v) {
                if (shown) {
                    return;
                }
                shown = true;
                // posted: the caller sets its listener right after addView()
                Handler main = new Handler(Looper.getMainLooper());
                main.post(() -> {
                    if (listener != null) {
                        listener.onAdShow(v, INTERACTION_TYPE_BROWSER);
                    }
                });
                main.postDelayed(() -> {
                    if (listener != null && view.isAttachedToWindow()) {
                        listener.onAdTimeOver();
                    }
                }, 1000);
            }

            @Override public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        // Always 2 here; the SDK reports the loaded ad's own type, which can be 4 for download
        // ads.
        return INTERACTION_TYPE_BROWSER;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        // nothing is ever downloaded
    }
}
