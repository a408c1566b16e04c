/*
 * Shows each MediaModel from the list given to the constructor as a thumbnail in an item_my_video
 * row, loaded by Glide from the model's path.
 */
package com.jaldetor.jiaocheng.bof.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.jaldetor.jiaocheng.bof.entity.MediaModel;
import com.vedio.bianjiqi.bof.R;

import java.util.List;

public class MyVideoAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    public MyVideoAdapter(List<MediaModel> data) {
        super(R.layout.item_my_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        QMUIRadiusImageView2 imageView = helper.getView(R.id.qiv2_item);
        // The same icon is shown while loading and if the path cannot be loaded.
        Glide.with(getContext())
                .load(item.getPath())
                .placeholder(R.mipmap.ic_my_video)
                .error(R.mipmap.ic_my_video)
                .into(imageView);
    }
}
