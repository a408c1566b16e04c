/*
 * Plays a video whose source string arrives as the rawId extra, titled by the title extra, in a
 * NiceVideoPlayer with a TxVideoPlayerController, and shows a banner ad. The view fields are bound
 * through Butter Knife annotations and used in initPlayer, which initViews calls. Back first
 * leaves full screen, and destroying the screen releases the player held by
 * NiceVideoPlayerManager.
 */
package com.jaldetor.jiaocheng.bof.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.jaldetor.jiaocheng.bof.common.AdBaseActivity;
import com.vedio.bianjiqi.bof.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class SimplePlayer extends AdBaseActivity {
    @BindView(R.id.bannerView)
    ViewGroup bannerView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;

    private void initPlayer() {
        String title = getIntent().getStringExtra("title");
        // The rawId extra is handed to the player as its URL.
        String url = getIntent().getStringExtra("rawId");
        this.topBar.setTitle(title);
        this.topBar.addLeftImageButton(R.mipmap.icon_back, R.id.qmui_topbar_item_left_back).setOnClickListener(view -> onBackClicked(view));
        this.videoPlayer.setPlayerType(222);
        this.videoPlayer.setUp(url, null);
        TxVideoPlayerController txVideoPlayerController = new TxVideoPlayerController(this);
        txVideoPlayerController.setTitle(title);
        this.videoPlayer.setController(txVideoPlayerController);
        this.videoPlayer.start();
        showBanner(this.bannerView);
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * The extra keys must match the ones initPlayer reads.
     */
    public static void start(Context context, String title, String rawId) {
        Intent intent = new Intent(context, SimplePlayer.class);
        intent.putExtra("title", title);
        intent.putExtra("rawId", rawId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_play;
    }

    @Override
    protected void initViews() {
        initPlayer();
    }

    @Override
    protected void onDestroy() {
        // Releases the player held by the NiceVideoPlayerManager singleton before the base class
        // teardown runs.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void handleBackPressed() {
        NiceVideoPlayer niceVideoPlayer = this.videoPlayer;
        // A null player or one that is not full screen gets the default back handling; otherwise
        // back only exits full screen and the activity stays open.
        if (niceVideoPlayer == null || !niceVideoPlayer.isFullScreen()) {
            super.handleBackPressed();
        } else {
            this.videoPlayer.exitFullScreen();
        }
    }
}
