package com.jaldetor.jiaocheng.bof.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.jaldetor.jiaocheng.bof.App;
import com.jaldetor.jiaocheng.bof.ViewIds;
import com.jaldetor.jiaocheng.bof.adapter.MyVideoAdapter;
import com.jaldetor.jiaocheng.bof.common.AdBaseActivity;
import com.jaldetor.jiaocheng.bof.entity.MediaModel;
import com.jaldetor.jiaocheng.bof.util.FileUtils2;
import com.vedio.bianjiqi.bof.R;

import g.b.a.d_2;
import g.b.a.e_2;
import g.b.a.f_2;
import g.b.a.k_2;

import i.w.d.j_2;

import java.util.ArrayList;
import java.util.List;

public final class MyVideoActivity extends AdBaseActivity {
    private MyVideoAdapter adapter;

    public static final void onPermissionGranted(MyVideoActivity this$0) {
        this$0.loadVideos();
    }

    public static final void onPermissionDenied(MyVideoActivity this$0) {
        this$0.showPermissionDenied();
    }

    private static final void onBackClicked(MyVideoActivity this$0, View view) {
        j_2.e(this$0, "this$0");
        this$0.finish();
    }

    private static final void onItemClicked(MyVideoActivity this$0, com.chad.library.a.a.a baseAdapter, View view, int position) {
        j_2.e(this$0, "this$0");
        j_2.e(baseAdapter, "$noName_0");
        j_2.e(view, "$noName_1");
        PreviewVideoActivity.Launcher launcher = PreviewVideoActivity.Companion;
        com.chad.library.a.a.a itemAdapter = this$0.adapter;
        if (itemAdapter == null) {
            j_2.t("adapter");
            throw null;
        }
        String path = ((MediaModel) itemAdapter.x(position)).getPath();
        j_2.d(path, "adapter.getItem(position).path");
        launcher.launch(this$0, path);
    }

    private final void updateEmptyView() {
        com.chad.library.a.a.a videoAdapter = this.adapter;
        if (videoAdapter == null) {
            j_2.t("adapter");
            throw null;
        }
        if (videoAdapter.getItemCount() > 0) {
            ((QMUIEmptyView) this.findViewById(ViewIds.emptyView)).H();
        } else {
            ((QMUIEmptyView) this.findViewById(ViewIds.emptyView)).L("\u8fd8\u6ca1\u6709\u4f5c\u54c1\u54e6~", "");
        }
    }

    private final void loadVideos() {
        FileUtils2.queryVideos(this, App.getContext().getVideoDir(), list -> onVideosLoaded(this, list));
    }

    private static final void onVideosLoaded(MyVideoActivity this$0, ArrayList list) {
        j_2.e(this$0, "this$0");
        com.chad.library.a.a.a videoAdapter = this$0.adapter;
        if (videoAdapter == null) {
            j_2.t("adapter");
            throw null;
        } else {
            videoAdapter.K(list);
            this$0.updateEmptyView();
        }
    }

    private final void showPermissionDenied() {
        ((QMUIEmptyView) this.findViewById(ViewIds.emptyView)).M(false, "\u672a\u6388\u4e88\u8bbf\u95ee\u5b58\u50a8\u6743\u9650\uff0c\u65e0\u6cd5\u67e5\u770b\u6211\u7684\u89c6\u9891", null, "\u53bb\u6388\u6743", view -> requestStoragePermission(this, view));
    }

    private static final void requestStoragePermission(MyVideoActivity this$0, View view) {
        j_2.e(this$0, "this$0");
        k_2.o(this$0, new String[][]{f_2.a.a});
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_video;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) this.findViewById(ViewIds.topBar)).t("我的剪辑");
        final MyVideoActivity activity = this;
        ((QMUITopBarLayout) this.findViewById(ViewIds.topBar)).n().setOnClickListener(view -> onBackClicked(activity, view));
        this.adapter = new MyVideoAdapter(new ArrayList<>());
        MyVideoAdapter videoAdapter = this.adapter;
        if (videoAdapter == null) {
            j_2.t("adapter");
            throw null;
        }
        videoAdapter.O((baseAdapter, view, position) -> onItemClicked(activity, baseAdapter, view, position));
        ((RecyclerView) this.findViewById(ViewIds.recyclerView)).setLayoutManager(new GridLayoutManager(this, 2));
        RecyclerView recyclerView = (RecyclerView) this.findViewById(ViewIds.recyclerView);
        MyVideoAdapter currentAdapter = this.adapter;
        if (currentAdapter == null) {
            j_2.t("adapter");
            throw null;
        } else {
            recyclerView.setAdapter(currentAdapter);
            k_2 permissionRequest = k_2.p(this);
            permissionRequest.i(new String[][]{f_2.a.a});
            permissionRequest.j(new e_2() {
                @Override
                public void a(List<String> permissions, boolean all) {
                    if (all) {
                        MyVideoActivity.onPermissionGranted(activity);
                    } else {
                        MyVideoActivity.onPermissionDenied(activity);
                    }

                }

                @Override
                public void b(List<String> permissions, boolean never) {
                    d_2.a(this, permissions, never);
                    MyVideoActivity.onPermissionDenied(activity);
                }
            });
            this.loadAds((FrameLayout) this.findViewById(ViewIds.adContainer), (FrameLayout) this.findViewById(ViewIds.bannerContainer));
        }
    }

    @Override
    protected void onSystemPermissionBack() {
        super.onSystemPermissionBack();
        if (k_2.e(this, new String[][]{f_2.a.a})) {
            ((QMUIEmptyView) this.findViewById(ViewIds.emptyView)).M(true, "正在加载...", null, null, null);
            this.loadVideos();
        }
    }

}
