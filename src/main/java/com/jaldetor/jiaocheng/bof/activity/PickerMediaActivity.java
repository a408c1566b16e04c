/*
 * Lets the user pick images, audio or video from shared storage and hands the choice back to a
 * listener given by the caller. Launcher.start parks the listener in a static field and passes
 * type, min and max as extras. initViews builds a three-column grid capped at max, and after
 * storage permission is granted loadMedia walks external storage on a background thread and fills
 * the adapter on the UI thread. confirm enforces min, hands over a copy of the selection and
 * finishes, and finish always clears the static listener.
 */
package com.jaldetor.jiaocheng.bof.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.Permission;
import com.jaldetor.jiaocheng.bof.adapter.MediaPickerAdapter;
import com.jaldetor.jiaocheng.bof.base.BaseActivity;
import com.jaldetor.jiaocheng.bof.entity.MediaModel;
import com.jaldetor.jiaocheng.bof.util.FileUtils;
import com.jaldetor.jiaocheng.bof.util.PermissionHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.vedio.bianjiqi.bof.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从共享存储中选择媒体文件（0 图片，1 音频，2 视频）
 */
public final class PickerMediaActivity extends BaseActivity {
    public static final Launcher Companion = new Launcher();
    /**
     * Static because the listener cannot travel in the Intent; only the latest start call's
     * listener is kept, and a second start before the screen closes replaces it.
     */
    private static OnPickListener pendingListener;

    private MediaPickerAdapter adapter;
    private int type;

    public interface OnPickListener {
        void onPicked(List<MediaModel> list);
    }

    public static final class Launcher {
        private Launcher() {
        }

        public final void start(Activity activity, int type, int min, int max, OnPickListener listener) {
            // Stored before startActivity so it is already in place when confirm runs.
            pendingListener = listener;
            Intent intent = new Intent(activity, PickerMediaActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("min", min);
            intent.putExtra("max", max);
            activity.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picker_media;
    }

    @Override
    protected void initViews() {
        // A missing extra falls back to 2, so the screen picks videos; collect compares each
        // file's flag against this value.
        type = getIntent().getIntExtra("type", 2);
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle(type == 0 ? "选择图片" : type == 1 ? "选择音频" : "选择视频");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topBar.addRightTextButton("确定", R.id.top_bar_right_text).setOnClickListener(v -> confirm());
        // The max extra, default 1, caps how many items the adapter lets the user select.
        adapter = new MediaPickerAdapter(new ArrayList<>(), getIntent().getIntExtra("max", 1));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        PermissionHelper.requestPermission(this, this::loadMedia, Permission.Group.STORAGE);
    }

    private void loadMedia() {
        new Thread(() -> {
            ArrayList<MediaModel> list = new ArrayList<>();
            // Walks all of external storage recursively and reads each match's duration in
            // toMediaModel, which is why this runs off the main thread.
            collect(Environment.getExternalStorageDirectory(), list);
            runOnUiThread(() -> adapter.setList(list));
        }).start();
    }

    private void collect(File dir, List<MediaModel> out) {
        File[] files = dir.listFiles();
        // listFiles gives null for unreadable or non-directory paths, and such folders are skipped
        // silently.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Hidden folders are not entered, but hidden files in visible folders are still
            // matched by extension.
            if (file.isDirectory() && !file.isHidden()) {
                collect(file, out);
            } else if (file.isFile() && FileUtils.mediaFlag(file) == type) {
                out.add(FileUtils.toMediaModel(file));
            }
        }
    }

    private void confirm() {
        ArrayList<MediaModel> selected = adapter.getSelected();
        int min = getIntent().getIntExtra("min", 1);
        if (selected.size() < min) {
            showToast("请至少选择" + min + "个");
            return;
        }
        // The listener is taken and the static field cleared before the call, so it fires at most
        // once.
        OnPickListener listener = pendingListener;
        pendingListener = null;
        if (listener != null) {
            // A copy is passed so the caller does not share the adapter's own selection list.
            listener.onPicked(new ArrayList<>(selected));
        }
        finish();
    }

    @Override
    public void finish() {
        pendingListener = null; // also when left by back, so the static field keeps no caller
        super.finish();
    }
}
