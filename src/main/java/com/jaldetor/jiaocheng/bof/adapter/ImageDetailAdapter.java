/*
 * Shows a list of ImgBean images, each row an item_image_details layout whose ImageView Glide
 * fills from the bean's url, with a placeholder while loading. setData replaces the whole list and
 * redraws every row. Clicks that BaseListAdapter routes to onItemClick are passed to the listener
 * as the position, and are dropped when no listener was given.
 */
package com.jaldetor.jiaocheng.bof.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jaldetor.jiaocheng.bof.entity.ImgBean;
import com.jaldetor.jiaocheng.bof.util.BaseListAdapter;
import com.vedio.bianjiqi.bof.R;

import java.util.ArrayList;
import java.util.List;

public class ImageDetailAdapter extends BaseListAdapter<ImageDetailAdapter.ImageViewHolder> {
    private Context context;
    /**
     * Starts empty and is only refilled in place by setData, so getItemCount always reads the
     * current contents.
     */
    public List<ImgBean> data;
    private OnItemClickListener listener;


    public ImageDetailAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.data = new ArrayList<>();
    }
    @Override
    public void onItemClick(int position, View v) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // DATA caches the original downloaded bytes on disk rather than the resized result, so
        // other sizes of the same url can be decoded without fetching again.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
        Glide.with(context).load(data.get(position).url).placeholder(R.mipmap.ic_qs).apply(options).into(holder.imageView);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemrol = LayoutInflater.from(this.context).inflate(R.layout.item_image_details, parent, false);
        return new ImageViewHolder(itemrol);
    }

    public void setData(List<ImgBean> data) {
        // The old rows are cleared before the new list is appended, so calling setData twice with
        // three items leaves three rows, not six.
        if (this.data != null && this.data.size() > 0){
            this.data.clear();
        }
        this.data.addAll(data);
        // The full refresh is needed because every position may now hold a different image.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        ImageViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.img);
        }
    }
    public static interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
