/*
 * Turns a bitmap into a center-cropped copy with rounded corners for Glide requests. The
 * constructor converts the radius from dp to pixels once, and transform draws the cropped source
 * through a shader onto a pooled bitmap. equals, hashCode and updateDiskCacheKey all key on that
 * pixel radius, so the memory and disk caches keep results for different radii apart.
 */
package com.jallanix.my.other.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide 圆角变换
 */
public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Prefix for the disk cache key and the hash; cached results are matched through it, so a
     * change to the drawing needs a change here or old bitmaps are reused.
     */
    private static final String ID = "com.jallanix.my.other.image.GlideRoundTransform";

    private final float radius;

    /**
     * @param radius 圆角半径，单位 dp
     */
    public GlideRoundTransform(Context context, int radius) {
        // Stored in pixels: 8 dp on a density-2 screen gives 16 px, so two instances built with
        // the same dp on the same screen compare equal.
        this.radius = context.getResources().getDisplayMetrics().density * radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // transform() replaces the caller's centerCrop, so crop here first
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // ARGB_8888 keeps an alpha channel, so the corners outside the rounded rectangle stay
        // transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The rectangle matches the source size, so each drawn pixel maps straight onto the source
        // and CLAMP only matters at the very edges.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
        new Canvas(result).drawRoundRect(rect, radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Multiplying by 1000 before the cast keeps fractional radii apart in the hash, e.g. 10.5
        // px adds 10500.
        return ID.hashCode() + (int) (radius * 1000);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The radius text is appended, e.g. 16.0 for a 16 px radius, so each radius gets its own
        // disk entry; CHARSET is the constant inherited from Glide's Key.
        messageDigest.update((ID + radius).getBytes(CHARSET));
    }
}
