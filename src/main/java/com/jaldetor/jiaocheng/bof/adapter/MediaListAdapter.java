/*
 * Binds each MediaModel into an item_tab4 row: Glide loads the thumbnail from the model's path,
 * and its name, duration and size fill three text views.
 */
package com.jaldetor.jiaocheng.bof.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaldetor.jiaocheng.bof.entity.MediaModel;
import com.vedio.bianjiqi.bof.R;

public class MediaListAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {
    public MediaListAdapter() {
        super(R.layout.item_tab4);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        // The same image serves as the placeholder while loading and as the fallback when loading
        // fails.
        Glide.with(getContext()).load(item.getPath()).placeholder(R.mipmap.ic_qs).error(R.mipmap.ic_qs).into((ImageView) helper.getView(R.id.iv));
        helper.setText(R.id.tv, item.getName());
        helper.setText(R.id.tvtime, item.getDuration());
        helper.setText(R.id.tvsize, item.getSize());
    }
}
