/*
 * A Glide transformation that rounds bitmap corners, with the radius converted from dp to pixels
 * once, in the constructor. Glide tells transforms apart by the cache key, equals and hashCode,
 * and all three here depend on radius alone.
 */
package com.jaldetor.jiaocheng.bof.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 圆角变换，半径单位 dp
 */
public class RoundedCornersTransform extends BitmapTransformation {
    private final int radius;

    public RoundedCornersTransform(Context context, int radiusDp) {
        this.radius = DensityUtils.dpToPx(context, radiusDp);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The same radius gives the same key, so cached results are reused across instances, while
        // different radii get separate entries.
        messageDigest.update(("RoundedCornersTransform" + radius).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        // Agrees with hashCode: equal radii give equal objects and equal hashes.
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ("RoundedCornersTransform" + radius).hashCode();
    }
}
