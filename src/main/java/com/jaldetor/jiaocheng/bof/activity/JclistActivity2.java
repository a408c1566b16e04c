/*
 * Shows a list of tutorial entries from DataModel.getlist3 with two banner slots. Tapping an entry
 * only stores its index in selectedIndex and shows an interstitial ad. The next time the screen
 * resumes, a task posted to the list opens SimplePlayer with that entry's name and path, then
 * clears the index to -1 so it plays just once.
 */
package com.jaldetor.jiaocheng.bof.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.jaldetor.jiaocheng.bof.ViewIds;
import com.jaldetor.jiaocheng.bof.adapter.DataListAdapterC;
import com.jaldetor.jiaocheng.bof.base.BaseActivity;
import com.jaldetor.jiaocheng.bof.entity.DataModel;
import com.vedio.bianjiqi.bof.R;

public final class JclistActivity2
        extends BaseActivity {
    public DataListAdapterC madatrer2;
    /**
     * -1 means no entry is waiting to be played.
     */
    private int selectedIndex = -1;

    public final DataListAdapterC getAdapter() {
        return this.madatrer2;
    }

    public final void setAdapter2(DataListAdapterC adapter) {
        this.madatrer2 = adapter;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jclist2;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findViewById(ViewIds.listTopBar)).setTitle("更多教程");
        ((QMUITopBarLayout) findViewById(ViewIds.listTopBar))
                .addLeftBackImageButton().setOnClickListener(v -> onBackClick(this, v));
        this.setAdapter2(new DataListAdapterC());
        ((RecyclerView) findViewById(ViewIds.recyclerView))
                .setAdapter(this.getAdapter());
        ((RecyclerView) findViewById(ViewIds.recyclerView))
                .setLayoutManager(new LinearLayoutManager(this.mContext));
        this.getAdapter().setOnItemClickListener((adapter, view, position) ->
                onItemClick(this, adapter, view, position));
        this.getAdapter().setList(DataModel.getlist3());
        loadBanners((FrameLayout) this.findViewById(ViewIds.bannerView),
                (FrameLayout) this.findViewById(ViewIds.bannerView2));
    }

    private static final void onBackClick(
            JclistActivity2 activity, View it) {
        activity.finish();
    }

    private static final void onItemClick(
            JclistActivity2 activity, BaseQuickAdapter adapter, View v, int i) {
        // Playback is deferred: the index is stored here and read back in playSelected.
        activity.setSelectedIndex(i);
        activity.showInterstitialAd();
    }

    @Override
    protected void onResumePost() {

        super.onResumePost();
        // Posting to the list view runs playSelected after the tasks already queued on the main
        // thread.
        this.findViewById(ViewIds.recyclerView)
                .post(() -> playSelected(this));
    }

    private static final void playSelected(
            JclistActivity2 activity) {
        // getItem is called only for a stored index, never for the -1 sentinel.
        if (activity.getSelectedIndex() != -1) {
            SimplePlayer.start(activity.mContext, activity.getAdapter()
                    .getItem(activity.getSelectedIndex()).name, activity.getAdapter()
                    .getItem(activity.getSelectedIndex()).path);
        }

        // Reset on every call so later resumes do not replay the same entry.
        activity.setSelectedIndex(-1);
    }
}
