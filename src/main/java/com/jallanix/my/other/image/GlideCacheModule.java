/*
 * Glide calls applyOptions while building its singleton, and this module points the disk cache at
 * the folder GlideManager reports, capped at GlideConfig.diskCacheSize; registerComponents adds
 * nothing.
 */
package com.jallanix.my.other.image;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;

/**
 * Glide 配置，在 AndroidManifest 中注册：图片缓存在 GlideManager.getGlideCacheDir() 目录，大小为 GlideConfig.diskCacheSize
 */
public class GlideCacheModule implements GlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // The folder path is read here once, each time Glide is built, so a different folder takes
        // effect only after Glide is rebuilt.
        builder.setDiskCache(new DiskLruCacheFactory(GlideManager.getGlideCacheDir(), GlideConfig.diskCacheSize));
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    }
}
