/*
 * Home tab: builds a four-column grid of tool tiles and a two-column staggered GIF feed. Tapping a
 * tool opens the media picker and, once videos are chosen, starts that tool with their paths.
 * Tapping a GIF opens the detail screen at that index. TITLES, IMAGES and TOOLS are parallel
 * arrays indexed by tile position, so a given index must mean the same tool in all three.
 */
package com.jaldetor.jiaocheng.bof.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jaldetor.jiaocheng.bof.activity.ClippingSizeActivity;
import com.jaldetor.jiaocheng.bof.activity.ClippingTimeActivity;
import com.jaldetor.jiaocheng.bof.activity.CompressActivity;
import com.jaldetor.jiaocheng.bof.activity.ImgDetailActivity;
import com.jaldetor.jiaocheng.bof.activity.JoinerActivity;
import com.jaldetor.jiaocheng.bof.activity.PickerMediaActivity;
import com.jaldetor.jiaocheng.bof.activity.RelogoActivity;
import com.jaldetor.jiaocheng.bof.activity.ToGifActivity;
import com.jaldetor.jiaocheng.bof.activity.VariableSpeedActivity;
import com.jaldetor.jiaocheng.bof.adapter.HomeImageAdapter;
import com.jaldetor.jiaocheng.bof.adapter.WaterfallImageAdapter;
import com.jaldetor.jiaocheng.bof.base.BaseFragment;
import com.jaldetor.jiaocheng.bof.entity.ImgBean;
import com.jaldetor.jiaocheng.bof.entity.ImgTitleModel;
import com.jaldetor.jiaocheng.bof.entity.MediaModel;
import com.jaldetor.jiaocheng.bof.util.ImgDataLoader;
import com.vedio.bianjiqi.bof.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：视频工具入口和热门GIF
 */
public final class HomeFragment extends BaseFragment {
    /**
     * To add a tool, add an entry at the same index in all three arrays; the loop runs over
     * TITLES, so a shorter IMAGES or TOOLS array throws.
     */
    private static final String[] TITLES = {"时长裁剪", "尺寸裁剪", "视频压缩", "视频拼接", "去水印", "转GIF", "视频变速"};
    private static final int[] IMAGES = {R.mipmap.home_clipping_time, R.mipmap.home_clipping_size, R.mipmap.home_compress,
            R.mipmap.home_joiner, R.mipmap.home_relogo, R.mipmap.home_to_gif, R.mipmap.home_speed};
    private static final Class<?>[] TOOLS = {ClippingTimeActivity.class, ClippingSizeActivity.class, CompressActivity.class,
            JoinerActivity.class, RelogoActivity.class, ToGifActivity.class, VariableSpeedActivity.class};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews() {
        View root = requireView();
        List<ImgTitleModel> tiles = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            tiles.add(new ImgTitleModel(IMAGES[i], TITLES[i]));
        }
        HomeImageAdapter toolAdapter = new HomeImageAdapter(tiles);
        toolAdapter.setOnItemClickListener((adapter, view, position) -> pickVideos(position));
        RecyclerView rvTools = root.findViewById(R.id.rvTools);
        rvTools.setLayoutManager(new GridLayoutManager(activity, 4));
        rvTools.setAdapter(toolAdapter);

        ArrayList<ImgBean> gifs = ImgDataLoader.getImgBeans(activity);
        WaterfallImageAdapter gifAdapter = new WaterfallImageAdapter();
        gifAdapter.setList(gifs);
        // The whole list goes along with the tapped position, so the detail screen can page
        // through every GIF.
        gifAdapter.setOnItemClickListener((adapter, view, position) -> ImgDetailActivity.start(activity, position, true, gifs));
        RecyclerView rvGif = root.findViewById(R.id.rvGif);
        rvGif.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rvGif.setAdapter(gifAdapter);
    }

    /**
     * 先选视频（拼接要两个，其他一个），再打开对应工具
     */
    private void pickVideos(int position) {
        // Example: position 3 is JoinerActivity, so count is 2; position 0 gives 1.
        int count = TOOLS[position] == JoinerActivity.class ? 2 : 1;
        PickerMediaActivity.Companion.start(activity, 2, count, count, list -> openTool(position, list));
    }

    private void openTool(int position, List<MediaModel> list) {
        // The first picked file is read without a check, so the callback must deliver at least one
        // item.
        String path = list.get(0).getPath();
        // Compress and relogo have their own launchers; every other tool gets a plain Intent built
        // from the class at that index.
        if (TOOLS[position] == CompressActivity.class) {
            CompressActivity.starter.start3(activity, path);
        } else if (TOOLS[position] == RelogoActivity.class) {
            RelogoActivity.Companion.launch(activity, path);
        } else {
            Intent intent = new Intent(activity, TOOLS[position]);
            intent.putExtra("videoPath", path);
            // Only the joiner picks two files; firstVideoPath repeats videoPath, and
            // secondVideoPath carries the second pick.
            if (list.size() > 1) {
                intent.putExtra("firstVideoPath", path);
                intent.putExtra("secondVideoPath", list.get(1).getPath());
            }
            startActivity(intent);
        }
    }
}
