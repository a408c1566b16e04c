/*
 * Binds a fixed list from DataModel.getlist2, supplied at construction, into item_sp2 rows,
 * loading each image with Glide and showing the item name beside it.
 */
package com.jaldetor.jiaocheng.bof.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaldetor.jiaocheng.bof.entity.DataModel;
import com.vedio.bianjiqi.bof.R;

public class DataListAdapterB extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    public DataListAdapterB() {
        super(R.layout.item_sp2, DataModel.getlist2());
    }

    @Override
    protected void convert(BaseViewHolder helper, DataModel item) {
        // The same mipmap is shown while loading and when the load fails, so a row never stays
        // blank.
        Glide.with(getContext()).load(item.image).placeholder(R.mipmap.ic_qs).error(R.mipmap.ic_qs).into((ImageView) helper.getView(R.id.iv));
        helper.setText(R.id.tv, item.name);
    }
}
