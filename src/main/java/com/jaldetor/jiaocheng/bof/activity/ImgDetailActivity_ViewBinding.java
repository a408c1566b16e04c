/*
 * Binds ImgDetailActivity's views by id: the recycler, the download text and the banner frame are
 * looked up as required views of the expected type. Both the download view and the back view
 * forward debounced clicks to onViewClick, which tells them apart by view id.
 */
package com.jaldetor.jiaocheng.bof.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldetor.jiaocheng.bof.view.SlidingRecyclerView;
import com.vedio.bianjiqi.bof.R;

public class ImgDetailActivity_ViewBinding implements Unbinder {
    public ImgDetailActivity_ViewBinding(ImgDetailActivity imgDetailActivity, View view) {
        imgDetailActivity.rvImage = (SlidingRecyclerView) Utils.findRequiredViewAsType(view, (int) R.id.rvImage, "field 'rvImage'", SlidingRecyclerView.class);
        // The download view is looked up once and then used both for the field cast and for the
        // click listener, so the error text names both uses.
        View downloadView = Utils.findRequiredView(view, (int) R.id.ivDownload, "field 'ivDownload' and method 'onViewClick'");
        imgDetailActivity.ivDownload = (TextView) Utils.castView(downloadView, (int) R.id.ivDownload, "field 'ivDownload'", TextView.class);
        downloadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                imgDetailActivity.onViewClick(view);
            }
        });
        imgDetailActivity.bannerView = (FrameLayout) Utils.findRequiredViewAsType(view, (int) R.id.bannerView, "field 'bannerView'", FrameLayout.class);
        // The back view has no field and is looked up only to attach its click listener.
        Utils.findRequiredView(view, (int) R.id.back, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                imgDetailActivity.onViewClick(view);
            }
        });
    }

    /**
     * Unbinding is empty, so the listeners and field references stay in place afterwards.
     */
    @Override
    public void unbind() {
    }
}
