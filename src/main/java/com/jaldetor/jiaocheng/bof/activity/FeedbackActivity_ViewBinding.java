/*
 * Connects FeedbackActivity's layout to its fields: the top bar and both banner frames are looked
 * up by id. Each lookup requires the view to exist and to have the expected type. Clicks on the
 * submit button are routed to onViewClick.
 */
package com.jaldetor.jiaocheng.bof.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.vedio.bianjiqi.bof.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    public FeedbackActivity_ViewBinding(FeedbackActivity feedbackActivity, View view) {
        feedbackActivity.topBar = (QMUITopBarLayout) Utils.findRequiredViewAsType(view, (int) R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);

        feedbackActivity.bannerView = (FrameLayout) Utils.findRequiredViewAsType(view, (int) R.id.bannerView, "field 'bannerView'", FrameLayout.class);
        feedbackActivity.bannerView2 = (FrameLayout) Utils.findRequiredViewAsType(view, (int) R.id.bannerView2, "field 'bannerView2'", FrameLayout.class);
        // The submit button has no field of its own; it is looked up only to attach a click
        // listener, and the debouncing listener drops rapid repeat taps before calling doClick.
        Utils.findRequiredView(view, (int) R.id.btnSubmit, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                feedbackActivity.onViewClick(view);
            }
        });
    }

    /**
     * Nothing is released here, so the activity keeps its view references after unbind.
     */
    @Override
    public void unbind() {
    }
}
