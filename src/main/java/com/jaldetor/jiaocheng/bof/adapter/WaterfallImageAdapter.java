/*
 * Fills a staggered grid with ImgBean images whose heights vary by position. onBindViewHolder
 * first runs the base binding, which calls convert, then sets both the ImageView and the grid item
 * to one of three dp heights and loads the url again with Glide, sized to the new params and with
 * a RoundedCornersTransform of 10. Because Glide replaces an earlier request for the same
 * ImageView, the rounded, sized load is the one that ends up displayed.
 */
package com.jaldetor.jiaocheng.bof.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaldetor.jiaocheng.bof.entity.ImgBean;
import com.jaldetor.jiaocheng.bof.util.DensityUtils;
import com.jaldetor.jiaocheng.bof.util.RoundedCornersTransform;
import com.vedio.bianjiqi.bof.R;

public class WaterfallImageAdapter extends BaseQuickAdapter<ImgBean, BaseViewHolder> {

    public WaterfallImageAdapter() {
        super(R.layout.tab2_img_item);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder helper, int position) {
        super.onBindViewHolder(helper, position);
        ImageView imageView = (ImageView) helper.findView(R.id.iv);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // The cast requires the RecyclerView to use a StaggeredGridLayoutManager; any other layout
        // manager gives a ClassCastException here.
        StaggeredGridLayoutManager.LayoutParams imageParams = (StaggeredGridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
        // 按位置交替设置高度，形成错落的瀑布流
        if (position % 2 == 0) {
            // Even positions get 320dp; odd positions get 360dp when position % 3 == 1 and 290dp
            // otherwise, so positions 1 and 7 get 360 while 3, 5 and 9 get 290.
            params.height = DensityUtils.dpToPx(getContext(), 320);
            imageParams.height = DensityUtils.dpToPx(getContext(), 320);
        } else if (position % 3 == 1) {
            params.height = DensityUtils.dpToPx(getContext(), 360);
            imageParams.height = DensityUtils.dpToPx(getContext(), 360);
        } else {
            params.height = DensityUtils.dpToPx(getContext(), 290);
            imageParams.height = DensityUtils.dpToPx(getContext(), 290);
        }
        // Both views get the new height so the item cell and the image inside it stay the same
        // size.
        imageView.setLayoutParams(params);
        helper.itemView.setLayoutParams(imageParams);
        Glide.with(getContext())
                .load(((ImgBean) getItem(position)).url)
                .override(params.width, params.height)
                .apply(new RequestOptions()
                        .transform(new RoundedCornersTransform(getContext(), 10)))
                .into(imageView);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImgBean item) {
       // Plain load with no size or corner transform; onBindViewHolder follows it with the rounded
       // version for the same view.
       Glide.with(getContext()).load(item.url).into((ImageView) helper.findView(R.id.iv));
    }
}
