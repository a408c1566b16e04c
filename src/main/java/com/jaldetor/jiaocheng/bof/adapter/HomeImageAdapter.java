/*
 * Binds a caller-supplied list of ImgTitleModel entries to item_home rows, each showing the
 * entry's image and title.
 */
package com.jaldetor.jiaocheng.bof.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaldetor.jiaocheng.bof.entity.ImgTitleModel;
import com.vedio.bianjiqi.bof.R;

import java.util.List;

public class HomeImageAdapter extends BaseQuickAdapter<ImgTitleModel, BaseViewHolder> {

    public HomeImageAdapter(List<ImgTitleModel> data) {
        super(R.layout.item_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImgTitleModel item) {
        // getImg() is used as a drawable resource id, not as a URL or file path.
        helper.setImageResource(R.id.iv_item, item.getImg());
        helper.setText(R.id.tv_item, item.getTitle());
    }
}
