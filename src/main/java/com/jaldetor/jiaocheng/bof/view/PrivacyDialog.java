/*
 * Shows the first-launch consent dialog with clickable links to the privacy policy and user
 * agreement, unless the "agreed" flag in the "privacy" preferences is already set. Agreement is
 * stored before the listener runs. Refusal stores nothing, so the dialog appears again on the next
 * call.
 */
package com.jaldetor.jiaocheng.bof.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.jaldetor.jiaocheng.bof.activity.PrivacyActivity;

/**
 * 首次启动时的隐私政策和用户协议同意弹窗
 */
public final class PrivacyDialog {
    private static final String PREFS = "privacy";
    private static final String KEY_AGREED = "agreed";

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    /**
     * 未同意过时弹出并返回 true；已同意时返回 false
     */
    public static boolean showPrivacy(Activity activity, OnClickBottomListener listener) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_AGREED, false)) {
            return false;
        }
        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用！请您仔细阅读");
        appendLink(text, "《隐私政策》", 0);
        text.append("和");
        appendLink(text, "《用户协议》", 1);
        text.append("，点击“同意”即表示您已阅读并同意全部条款。");
        // The dialog cannot be dismissed with back or an outside touch, so the user must pick a
        // button. The message view only exists after show, so link handling is set on it
        // afterwards; without it the links would not respond to taps.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton("同意", (d, which) -> {
                    prefs.edit().putBoolean(KEY_AGREED, true).apply();
                    listener.onPositiveClick();
                })
                .setNegativeButton("不同意", (d, which) -> listener.onNegtiveClick())
                .show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        return true;
    }

    private static void appendLink(SpannableStringBuilder text, String label, int type) {
        // start is taken before appending, so the span covers exactly the label, e.g. characters
        // 11 up to 17 for the first link.
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // type is passed through unchanged: 0 for the privacy-policy link, 1 for the
                // agreement link.
                PrivacyActivity.start(widget.getContext(), type);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private PrivacyDialog() {
    }
}
