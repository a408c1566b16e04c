/*
 * Shows a list of images in a swipeable full-screen pager. start packs the starting index, a gif
 * flag and the image list into the Intent; initViews reads them back, fills the adapter and
 * scrolls to that index. position tracks the current image and is updated by adapter item clicks.
 * downloadImage sends that image's url and the gif flag to StorageDownloader and shows a loading
 * indicator until the listener reports a result.
 */
package com.jaldetor.jiaocheng.bof.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldetor.jiaocheng.bof.adapter.ImageDetailAdapter;
import com.jaldetor.jiaocheng.bof.base.BaseActivity;
import com.jaldetor.jiaocheng.bof.entity.ImgBean;
import com.jaldetor.jiaocheng.bof.util.DownloadListener;
import com.jaldetor.jiaocheng.bof.util.StorageDownloader;
import com.jaldetor.jiaocheng.bof.view.SlidingRecyclerView;
import com.vedio.bianjiqi.bof.R;

import java.util.ArrayList;
import java.util.List;

public class ImgDetailActivity extends BaseActivity implements ImageDetailAdapter.OnItemClickListener {
    @BindView(R.id.rvImage)
    SlidingRecyclerView rvImage;
    @BindView(R.id.ivDownload)
    TextView ivDownload;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private ImageDetailAdapter adapter;

    private ArrayList<ImgBean> list = new ArrayList<>();
    private boolean isGif = false;
    private int position;

    /**
     * The raw cast means the passed List must really be an ArrayList of Parcelable ImgBean items,
     * and position should be an index into it.
     */
    public static void start(Context context, int position, boolean isgif, List<ImgBean> list) {
        Intent intent = new Intent(context, ImgDetailActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("isgif", isgif);
        intent.putParcelableArrayListExtra("imgList", (ArrayList) list);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_img;
    }

    @Override
    protected void initViews() {
        // When an extra is missing, position falls back to 0 and the gif flag to false.
        position = getIntent().getIntExtra("position", 0);
        isGif = getIntent().getBooleanExtra("isgif", false);

        adapter = new ImageDetailAdapter(this, this);

        rvImage.setAdapter(adapter);
        // The screen must be opened with an imgList extra, as start does, because addAll rejects a
        // null list.
        list.addAll(getIntent().<ImgBean>getParcelableArrayListExtra("imgList"));

        adapter.setData(list);
        // A list of five images opened at position 3 starts on the fourth image.
        rvImage.scrollToPosition(position);
        loadBanner(bannerView);
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    private void downloadImage() {
        showLoading("");
        // list.get(position) needs position to still be in range, or it throws before any download
        // starts.
        StorageDownloader.companion.download(this,list.get(position).url, isGif, new DownloadListener() {
            @Override
            public void onSuccess(String path) {
                Toast.makeText(mContext,"下载成功",Toast.LENGTH_SHORT).show();
                hideLoading();
            }

            @Override
            public void onFailure() {
                // On failure only the loader is hidden; no message is shown.
                hideLoading();
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // Stores the clicked index so the next download fetches that image.
        this.position = position;
    }

    @OnClick
    public void onViewClick(View view) {
        switch (view.getId()){
            case R.id.back:
                this.finish();
                break;
            case R.id.ivDownload:
                downloadImage();
                break;
        }
    }


}
