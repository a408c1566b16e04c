/*
 * Every screen builds on this class: onCreate sets the layout, binds views with ButterKnife and
 * then calls initViews, and onResumePost runs after each resume. It keeps at most one loading
 * dialog at a time. It also wraps the ad SDK to fill banner containers and to show a full-screen
 * ad before continuing. AppConfig.adClosed short-circuits both ad paths.
 */
package com.jaldetor.jiaocheng.bof.base;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jaldetor.jiaocheng.bof.common.AdManager;
import com.jaldetor.jiaocheng.bof.common.AppConfig;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.List;

import butterknife.ButterKnife;

/**
 * 所有界面的基类：设置布局、绑定控件、加载提示和广告位
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * context and mContext both hold this activity and are set first in onCreate, so initViews in
     * subclasses can use either one.
     */
    protected Context context;
    protected Context mContext;
    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mContext = this;
        // Order matters: the layout must exist before ButterKnife binds, and initViews runs last
        // so that bound fields are no longer null.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // This hook runs on every resume, including the return after an interstitial closes.
        onResumePost();
    }

    /**
     * 每次回到界面后调用
     */
    protected void onResumePost() {
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    /**
     * Subclasses override this to intercept back; calling through keeps the default back
     * behaviour.
     */
    protected void handleBackPressed() {
        super.onBackPressed();
    }

    protected boolean isSwipeEnabled() {
        return false;
    }

    public void showLoading(String msg) {
        // Any earlier dialog is dismissed first, so a second call replaces the dialog instead of
        // stacking it, and hideLoading closes the current one.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create(false);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private AdSlot adSlot(String codeId) {
        return new AdSlot.Builder().setCodeId(codeId).build();
    }

    /**
     * 在容器中展示横幅广告，广告关闭时容器保持为空
     */
    protected void showBanner(ViewGroup container) {
        if (AppConfig.adClosed || container == null) {
            return;
        }
        // Load errors are ignored, which leaves the container's current content in place.
        AdManager.get().createAdNative(this).loadBannerExpressAd(adSlot(AppConfig.getBannerCodeId()),
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // Only the first returned ad is used; it replaces whatever the container
                        // holds and is dropped when the activity is already finishing.
                        if (!ads.isEmpty() && !isFinishing()) {
                            container.removeAllViews();
                            container.addView(ads.get(0).getExpressAdView());
                        }
                    }
                });
    }

    protected void loadBanner(FrameLayout container) {
        showBanner(container);
    }

    protected void loadBanners(FrameLayout first, FrameLayout second) {
        showBanner(first);
        showBanner(second);
    }

    /**
     * 插屏广告，结束后回到界面继续（onResumePost）
     */
    protected void showInterstitialAd() {
        // The no-argument form continues with onResumePost once the ad path completes.
        showInterstitialAd(this::onResumePost);
    }

    /**
     * 插屏广告结束后执行[after]，广告关闭时立即执行
     */
    public void showInterstitialAd(Runnable after) {
        if (AppConfig.adClosed) {
            after.run();
            return;
        }
        // after runs at once when ads are off and on a load error, so a failed load does not block
        // the caller's flow; on success, it is handed to the ad as its interaction listener.
        AdManager.get().createAdNative(this).loadFullScreenVideoAd(adSlot(AppConfig.getInterstitialCodeId()),
                new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        after.run();
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        ad.setFullScreenVideoAdInteractionListener(after::run);
                        ad.showFullScreenVideoAd(BaseActivity.this);
                    }
                });
    }
}
