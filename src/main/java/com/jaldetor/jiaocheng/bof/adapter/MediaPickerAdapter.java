/*
 * Shows pickable media and keeps a selection of at most maxCount items. The adapter is its own
 * item-click listener: a click toggles the item in the selected list, or shows a limit dialog when
 * the list is full, and then rebinds only that row. convert redraws the radio button from the
 * selected list and uses the flag to choose between an audio icon and a Glide thumbnail, and
 * whether to show the duration.
 */
package com.jaldetor.jiaocheng.bof.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.jaldetor.jiaocheng.bof.entity.MediaModel;
import com.vedio.bianjiqi.bof.R;

import java.util.ArrayList;
import java.util.List;

public class MediaPickerAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> implements OnItemClickListener {

    private final int maxCount;
    /**
     * Holds items in click order and matches them with contains and remove, so equality of
     * MediaModel decides membership; getSelected hands out this same live list.
     */
    private final ArrayList<MediaModel> selected = new ArrayList<>();

    public MediaPickerAdapter(List<MediaModel> data, int maxCount) {
        super(R.layout.item_picker_media, data);
        setOnItemClickListener(this);
        this.maxCount = maxCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        QMUIRadiusImageView2 imageView = helper.getView(R.id.qiv2_item);
        if (item.getFlag() == 1) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.drawable.icon_audio);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext())
                    .load(item.getPath())
                    .into(imageView);
        }

        RadioButton rb = helper.getView(R.id.rb_item);
        rb.clearFocus();
        // Rows are recycled, so the checked state must come from the selected list each time
        // rather than from the view.
        rb.setChecked(selected.contains(item));
        TextView tv = helper.getView(R.id.tv_item);
        // Flag 0 rows have no duration text; every other flag shows it.
        if (item.getFlag() == 0) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(item.getDuration());
        }
    }

    public ArrayList<MediaModel> getSelected() {
        return selected;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        MediaModel entity = getItem(position);
        if (selected.contains(entity)) {
            selected.remove(entity);
        } else {
            // With maxCount 3 and three items picked, clicking a fourth unpicked item shows the
            // dialog and leaves the selection unchanged; deselecting is never blocked.
            if (selected.size() >= maxCount) {
                String msg;
                // The counting word in the message follows the clicked item's flag: 0 for images,
                // 1 for audio, any other value for video.
                if (entity.getFlag() == 0) {
                    msg = "张图片";
                } else if (entity.getFlag() == 1) {
                    msg = "个音频";
                } else {
                    msg = "个视频";
                }
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext());
                builder.setMessage("最多" + maxCount + msg + "！");
                builder.addAction("确定", (dialog, index) -> dialog.dismiss());
                builder.show();
                return;
            }
            selected.add(entity);
        }
        // Only the clicked row changes, so rebinding just that position updates its radio button.
        notifyItemChanged(position);
    }
}
