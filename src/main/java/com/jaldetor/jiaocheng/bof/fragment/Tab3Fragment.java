/*
 * Shows the media files kept in the app's media directory in a list, and lets the user add files
 * to it or play an entry. Clicks on the top button or on a list item do not do the work
 * themselves: they record a pending action in type (and in position for items) and then call
 * triggerAction. The work runs in onViewReady, which reads those fields inside a runnable posted
 * to the button. Adding copies each picked file into the media directory and has it scanned. Half
 * a second later the list is reloaded through the same permission request that start-up uses.
 */
package com.jaldetor.jiaocheng.bof.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.jaldetor.jiaocheng.bof.App;
import com.jaldetor.jiaocheng.bof.ViewIds;
import com.jaldetor.jiaocheng.bof.activity.PickerMediaActivity;
import com.jaldetor.jiaocheng.bof.activity.SimplePlayer;
import com.jaldetor.jiaocheng.bof.adapter.MediaListAdapter;
import com.jaldetor.jiaocheng.bof.base.BaseFragment;
import com.jaldetor.jiaocheng.bof.entity.MediaModel;
import com.jaldetor.jiaocheng.bof.util.FileUtils;
import com.jaldetor.jiaocheng.bof.util.PermissionHelper;
import com.vedio.bianjiqi.bof.R;

public final class Tab3Fragment extends BaseFragment {

    private MediaListAdapter adapter = new MediaListAdapter();
    // Pending action: 1 picks new media, 2 plays the clicked item
    private int type = -1;
    /**
     * Adapter index of the item to play; it is read only when type is 2.
     */
    private int position = -1;

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setType(int type) {
        this.type = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    public final int getType() {
        return type;
    }

    @Override
    protected void initViews() {
        super.initViews();
        View root = getView();
        QMUIAlphaImageButton qidonganniu = (QMUIAlphaImageButton) (root == null ? null : root.findViewById(ViewIds.qidonganniu));
        // The click only sets type to 1, so the picker is opened by the posted switch in
        // onViewReady and not here.
        qidonganniu.setOnClickListener(v -> {
            type = 1;
            triggerAction();

        });
        RecyclerView mediaRv = (RecyclerView) (root == null ? null : root.findViewById(ViewIds.mediaRv));
        mediaRv.setLayoutManager(new LinearLayoutManager(activity));
        mediaRv.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            type = 2;
            // The lambda's own position parameter shadows the field, so this.position is needed to
            // store the clicked index.
            this.position = position;
            triggerAction();
        });
        requestStoragePermission();
    }

    private void requestStoragePermission() {
        // The list is filled only from the grant callback, which replaces the adapter's contents
        // with what loadMediaFiles finds in the media directory.
        PermissionHelper.requestPermission(activity, () -> FileUtils.loadMediaFiles(activity, App.getContext().getMediaDir(), list -> {
            adapter.setList(list);
        }), "android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        View root = getView();
        QMUIAlphaImageButton qidonganniu = (QMUIAlphaImageButton) (root == null ? null : root.findViewById(ViewIds.qidonganniu));
        qidonganniu.post(() -> {
            switch (type) {
                case 1:
                    PickerMediaActivity.Companion.start(getActivity(), 2, 1, 10, mediaList -> {
                        for (MediaModel mediaModel : mediaList) {
                            // Each file keeps its original name, so two picked files with the same
                            // name are written to the same destination path.
                            FileUtils.copyFile(mediaModel.getPath(), App.getContext().getMediaDir() + "/" + mediaModel.getName());
                            FileUtils.scanFile(activity, App.getContext().getMediaDir() + "/" + mediaModel.getName());
                        }
                        View view = getView();
                        ((QMUIAlphaImageButton) (view == null ? null : view.findViewById(ViewIds.qidonganniu)))
                                .postDelayed(() -> requestStoragePermission(), 500);
                    });
                    break;
                case 2:
                    SimplePlayer.start(activity, adapter.getItem(position).getName(), adapter.getItem(position).getPath());
                    break;
            }
        });
    }

    public final MediaListAdapter getAdapter() {
        return adapter;
    }

    public final int getPosition() {
        return position;
    }
}
