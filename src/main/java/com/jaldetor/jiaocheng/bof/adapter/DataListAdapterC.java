/*
 * Binds DataModel rows into item_sp3 with image, name and time; unlike the B adapter it starts
 * with no data, so the caller has to supply its list.
 */
package com.jaldetor.jiaocheng.bof.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaldetor.jiaocheng.bof.entity.DataModel;
import com.vedio.bianjiqi.bof.R;

public class DataListAdapterC extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    public DataListAdapterC() {
        super(R.layout.item_sp3);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataModel item) {
        Glide.with(getContext()).load(item.image).placeholder(R.mipmap.ic_qs).error(R.mipmap.ic_qs).into((ImageView) helper.getView(R.id.iv));
        helper.setText(R.id.tv, item.name);
        // time is shown exactly as stored, with no formatting done here.
        helper.setText(R.id.tvtime, item.time);
    }
}
