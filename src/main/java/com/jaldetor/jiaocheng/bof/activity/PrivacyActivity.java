/*
 * Shows either the privacy policy or the user agreement from bundled HTML assets in a WebView,
 * chosen by the int type extra. After each page finishes loading, it calls the page's setCompany
 * and textModify JavaScript functions with the company name and app name from string resources.
 * JavaScript is enabled for this, and the results are ignored.
 */
package com.jaldetor.jiaocheng.bof.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.jaldetor.jiaocheng.bof.ViewIds;
import com.jaldetor.jiaocheng.bof.base.BaseActivity;
import com.vedio.bianjiqi.bof.R;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;

public final class PrivacyActivity extends BaseActivity {
    public static final Launcher Companion = new Launcher();

    private static final void onBackClicked(PrivacyActivity activity, View view) {
        activity.finish();
    }

    public static final void start(Context context, int type) {
        Companion.launch(context, type);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(view -> onBackClicked(this, view));
        // Defaults to 0, so a launch without the extra shows the privacy policy.
        int type = getIntent().getIntExtra("type", 0);
        ((WebView) findViewById(ViewIds.webView)).getSettings().setJavaScriptEnabled(true);
        ((WebView) findViewById(ViewIds.webView)).setWebViewClient(new WebViewClient() {
            // Result callbacks for the two injected scripts; the returned values are discarded.
            private void onCompanyResult(String value) {
            }

            private void onTextResult(String value) {
            }

            // Injection happens only after the page has loaded, and each resource string is
            // wrapped in single quotes to form a JavaScript string argument.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ((WebView) PrivacyActivity.this.findViewById(ViewIds.webView)).evaluateJavascript("setCompany('" + PrivacyActivity.this.getString(R.string.companyname) + "')", value -> onCompanyResult(value));
                ((WebView) PrivacyActivity.this.findViewById(ViewIds.webView)).evaluateJavascript("textModify('" + PrivacyActivity.this.getString(R.string.app_name) + "')", value -> onTextResult(value));
            }
        });
        // Only 0 selects the privacy policy; any other value, such as 1, falls through to the user
        // agreement.
        if (type == 0) {
            ((QMUITopBarLayout) findViewById(ViewIds.topBar)).setTitle("隐私政策");
            ((WebView) findViewById(ViewIds.webView)).loadUrl("file:///android_asset/privacy_policy.html");
            return;
        }
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).setTitle("用户协议");
        ((WebView) findViewById(ViewIds.webView)).loadUrl("file:///android_asset/user_agreement.html");
    }

    public static final class Launcher {
        private Launcher() {
        }

        public final void launch(Context context, int type) {
            // A null context is silently ignored instead of starting the screen.
            if (context == null) {
                return;
            }
            AnkoInternals.internalStartActivity(context, PrivacyActivity.class, new Pair[]{TuplesKt.to("type", type)});
        }
    }
}
