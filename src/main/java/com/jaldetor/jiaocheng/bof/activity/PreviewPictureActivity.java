/*
 * Shows one local image full-screen and lets the user zoom it. Callers open the page with start or
 * Companion.launch, which pass the path in the "paramsPath" extra. initViews reads that extra.
 * When it holds a non-empty path to an existing file, the image is loaded with Glide into the
 * PhotoView and ads are loaded into two containers. Any other case shows an error toast and closes
 * the page.
 */
package com.jaldetor.jiaocheng.bof.activity;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.jaldetor.jiaocheng.bof.ViewIds;
import com.jaldetor.jiaocheng.bof.common.AdBaseActivity;
import com.vedio.bianjiqi.bof.R;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.anko.internals.AnkoInternals;

import java.io.File;

public final class PreviewPictureActivity extends AdBaseActivity {
    /**
     * One shared instance, which the static start method forwards to.
     */
    public static final PreviewPictureActivity.Companion companion = new PreviewPictureActivity.Companion((DefaultConstructorMarker) null);

    /**
     * The back button just finishes the activity.
     */
    private static final void onBackClicked(PreviewPictureActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_picture;
    }

    @Override
    protected void initViews() {
        ((QMUIAlphaImageButton) this.findViewById(ViewIds.backButton)).setOnClickListener(view -> onBackClicked(PreviewPictureActivity.this, view));
        String path = this.getIntent().getStringExtra("paramsPath");
        // A missing extra (null) and an empty string are handled the same way: both fall through
        // to the error toast.
        boolean isEmpty = path == null || path.length() == 0;
        if (!isEmpty) {
            File file = new File(path);
            // Only checks that the file exists; what the file contains is not checked here.
            if (file.exists()) {
                Glide.with(this).load(path).into((PhotoView)this.findViewById(ViewIds.photoView));
                this.loadAds((FrameLayout)this.findViewById(ViewIds.adContainer), (FrameLayout)this.findViewById(ViewIds.bannerContainer));
                // Returning here skips the error toast and finish below.
                return;
            }
        }

        // Reached when the path is null or empty, or when no file exists at that path.
        Toast.makeText(this, "图片错误或不存在！", Toast.LENGTH_SHORT).show();
        this.finish();
    }

    public static final void start(Context context, String path) {
        companion.launch(context, path);
    }

    public static final class Companion {
        /**
         * 打开[path]指向的本地图片预览页
         */
        public final void launch(Context context, String path) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(path, "path");
            // The "paramsPath" key must match the one initViews reads; any other key would leave
            // the path null and close the page at once.
            AnkoInternals.internalStartActivity(context, PreviewPictureActivity.class, new Pair[]{TuplesKt.to("paramsPath", path)});
        }

        private Companion() {
        }

        /**
         * Only forwards to the private constructor; the marker argument is not used.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }
}
