/*
 * Gathers the layout view ids used by the screens into named int constants, so code can refer to
 * them through one shared class. Many entries are aliases: a camelCase name and the resource's own
 * name point at the same id, such as playButton and video_play_pause. topBar, compressTopBar and
 * listTopBar all resolve to topbar. Each value is read from R, so renaming or removing an id in a
 * layout breaks compilation here rather than failing at runtime.
 */
package com.jaldetor.jiaocheng.bof;

import com.vedio.bianjiqi.bof.R;

/**
 * 各界面用到的控件id，与布局中的id一一对应
 */
public final class ViewIds {
    /**
     * Each pair below holds one id twice, so either name finds the same view; editing one side of
     * a pair without the other makes the two names point at different views.
     */
    public static final int videoView = R.id.video_view;
    public static final int video_view = R.id.video_view;
    public static final int playButton = R.id.video_play_pause;
    public static final int video_play_pause = R.id.video_play_pause;
    public static final int timeText = R.id.current;
    public static final int current = R.id.current;
    public static final int rangeText = R.id.duration;
    public static final int duration = R.id.duration;
    public static final int titleText = R.id.title;
    public static final int title = R.id.title;
    public static final int backButton = R.id.vido_back;
    public static final int vido_back = R.id.vido_back;
    public static final int saveButton = R.id.vido_save_top;
    public static final int vido_save_top = R.id.vido_save_top;
    public static final int rangeSeekBar = R.id.seek_time;
    public static final int seek_time = R.id.seek_time;
    public static final int adLayout1 = R.id.banner_container;
    public static final int banner_container = R.id.banner_container;
    public static final int adLayout2 = R.id.splash_container;
    public static final int splash_container = R.id.splash_container;
    public static final int wheel_view = R.id.wheel_view;
    public static final int cropImageView = R.id.crop_image_view;
    public static final int ratioGroup = R.id.rg_clipping_size;
    public static final int videoView1 = R.id.videoView1;
    public static final int videoView2 = R.id.videoView2;
    public static final int playButton1 = R.id.playButton1;
    public static final int playButton2 = R.id.playButton2;
    public static final int rangeSeekBar1 = R.id.rangeSeekBar1;
    public static final int rangeSeekBar2 = R.id.rangeSeekBar2;
    public static final int frameContainer1 = R.id.frameContainer1;
    public static final int frameContainer2 = R.id.frameContainer2;
    /**
     * These three names share a single id, so screens that use different names all still expect a
     * view with id topbar in their layout.
     */
    public static final int topBar = R.id.topbar;
    public static final int compressTopBar = R.id.topbar;
    public static final int listTopBar = R.id.topbar;
    public static final int adContainer = R.id.adContainer;
    public static final int adContainerSecond = R.id.adContainerSecond;
    public static final int bannerContainer = R.id.bannerContainer;
    public static final int bannerView = R.id.bannerView;
    public static final int bannerView2 = R.id.bannerView2;
    public static final int seekBar = R.id.seekBar;
    public static final int tvRatio = R.id.tvRatio;
    public static final int currentTime = R.id.currentTime;
    public static final int totalTime = R.id.totalTime;
    public static final int photoView = R.id.photoView;
    public static final int emptyView = R.id.emptyView;
    public static final int recyclerView = R.id.recyclerView;
    public static final int recyclerView1 = R.id.recyclerView1;
    public static final int recyclerView2 = R.id.recyclerView2;
    public static final int more = R.id.more;
    public static final int mediaRv = R.id.mediaRv;
    public static final int qidonganniu = R.id.qidonganniu;
    public static final int tabSegment = R.id.tabSegment;
    public static final int viewPager = R.id.viewPager;
    public static final int webView = R.id.webView;

    /**
     * Private constructor, so the class only holds constants and is never instantiated.
     */
    private ViewIds() {
    }
}
