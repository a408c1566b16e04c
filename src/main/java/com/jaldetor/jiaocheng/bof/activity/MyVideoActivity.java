/*
 * Lists the videos found in the app's save directory in a two-column grid and opens a preview of
 * the tapped video's path. Storage permission is requested when the views are set up. A full grant
 * loads the list, while a partial grant or a denial shows an empty view with a button to the
 * system permission page. When the user returns from that page, onSystemPermissionBack checks
 * again and loads if permission is now granted. The adapter is created before the permission
 * request is sent, because both the load callback and the click handler read it.
 */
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
import com.jaldetor.jiaocheng.bof.util.FileUtils;
import com.vedio.bianjiqi.bof.R;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class MyVideoActivity extends AdBaseActivity {
    private MyVideoAdapter adapter;

    /**
     * Static entry points used by the permission callback, which passes in the activity
     * explicitly.
     */
    public static final void onPermissionGranted(MyVideoActivity this$0) {
        this$0.loadVideos();
    }

    public static final void onPermissionDenied(MyVideoActivity this$0) {
        this$0.showPermissionDenied();
    }

    private static final void onBackClicked(MyVideoActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.finish();
    }

    /**
     * Reads the item at the clicked position from the adapter and hands its file path to
     * PreviewVideoActivity's launcher. A missing adapter throws before anything is launched.
     */
    private static final void onItemClicked(MyVideoActivity this$0, com.chad.library.adapter.base.BaseQuickAdapter baseAdapter, View view, int position) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(baseAdapter, "$noName_0");
        Intrinsics.checkNotNullParameter(view, "$noName_1");
        PreviewVideoActivity.Launcher launcher = PreviewVideoActivity.Companion;
        com.chad.library.adapter.base.BaseQuickAdapter itemAdapter = this$0.adapter;
        if (itemAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        String path = ((MediaModel) itemAdapter.getItem(position)).getPath();
        Intrinsics.checkNotNullExpressionValue(path, "adapter.getItem(position).path");
        launcher.launch(this$0, path);
    }

    /**
     * Hides the empty view when the adapter holds at least one item and shows a message otherwise,
     * so it must run after each list change.
     */
    private final void updateEmptyView() {
        com.chad.library.adapter.base.BaseQuickAdapter videoAdapter = this.adapter;
        if (videoAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        if (videoAdapter.getItemCount() > 0) {
            ((QMUIEmptyView) this.findViewById(ViewIds.emptyView)).hide();
        } else {
            ((QMUIEmptyView) this.findViewById(ViewIds.emptyView)).show("\u8fd8\u6ca1\u6709\u4f5c\u54c1\u54e6~", "");
        }
    }

    private final void loadVideos() {
        // The scan of the save directory reports back through the callback rather than returning a
        // list.
        FileUtils.loadMediaFiles(this, App.getContext().getSaveDir(), list -> onVideosLoaded(this, list));
    }

    /**
     * setList replaces the adapter contents with the scanned list, and the empty view is refreshed
     * so that zero results show the message.
     */
    private static final void onVideosLoaded(MyVideoActivity this$0, ArrayList list) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        com.chad.library.adapter.base.BaseQuickAdapter videoAdapter = this$0.adapter;
        if (videoAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        } else {
            videoAdapter.setList(list);
            this$0.updateEmptyView();
        }
    }

    /**
     * The first argument false shows no loading indicator. The button opens the system permission
     * page for the storage group.
     */
    private final void showPermissionDenied() {
        ((QMUIEmptyView) this.findViewById(ViewIds.emptyView)).show(false, "\u672a\u6388\u4e88\u8bbf\u95ee\u5b58\u50a8\u6743\u9650\uff0c\u65e0\u6cd5\u67e5\u770b\u6211\u7684\u89c6\u9891", null, "\u53bb\u6388\u6743", view -> requestStoragePermission(this, view));
    }

    private static final void requestStoragePermission(MyVideoActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Returning from that page triggers onSystemPermissionBack, which re-checks the
        // permission.
        XXPermissions.startPermissionActivity(this$0, new String[][]{Permission.Group.STORAGE});
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_video;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) this.findViewById(ViewIds.topBar)).setTitle("我的剪辑");
        final MyVideoActivity activity = this;
        ((QMUITopBarLayout) this.findViewById(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(view -> onBackClicked(activity, view));
        // The adapter starts with an empty list; the permission callback fills it later through
        // loadVideos.
        this.adapter = new MyVideoAdapter(new ArrayList<>());
        MyVideoAdapter videoAdapter = this.adapter;
        if (videoAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        videoAdapter.setOnItemClickListener((baseAdapter, view, position) -> onItemClicked(activity, baseAdapter, view, position));
        ((RecyclerView) this.findViewById(ViewIds.recyclerView)).setLayoutManager(new GridLayoutManager(this, 2));
        RecyclerView recyclerView = (RecyclerView) this.findViewById(ViewIds.recyclerView);
        MyVideoAdapter currentAdapter = this.adapter;
        if (currentAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        } else {
            recyclerView.setAdapter(currentAdapter);
            XXPermissions permissionRequest = XXPermissions.with(this);
            permissionRequest.permission(new String[][]{Permission.Group.STORAGE});
            permissionRequest.request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    // A partial grant is handled like a denial, so videos load only when all
                    // storage permissions are granted.
                    if (all) {
                        MyVideoActivity.onPermissionGranted(activity);
                    } else {
                        MyVideoActivity.onPermissionDenied(activity);
                    }

                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    // The interface's default onDenied runs first, then the denied state is shown.
                    OnPermissionCallback.super.onDenied(permissions, never);
                    MyVideoActivity.onPermissionDenied(activity);
                }
            });
            // Both containers are passed to the base class's loadAds after the permission request
            // has been sent.
            this.loadAds((FrameLayout) this.findViewById(ViewIds.adContainer), (FrameLayout) this.findViewById(ViewIds.bannerContainer));
        }
    }

    @Override
    protected void onSystemPermissionBack() {
        super.onSystemPermissionBack();
        // Shows the loading indicator and reloads only when storage is now granted; otherwise the
        // denied message stays.
        if (XXPermissions.isGranted(this, new String[][]{Permission.Group.STORAGE})) {
            ((QMUIEmptyView) this.findViewById(ViewIds.emptyView)).show(true, "正在加载...", null, null, null);
            this.loadVideos();
        }
    }

}
