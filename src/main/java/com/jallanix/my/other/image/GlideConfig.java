/*
 * Holds the cache folder name and a 20 MB disk size in bytes (20 * 1024 * 1024 = 20971520).
 */
package com.jallanix.my.other.image;

public class GlideConfig {
    //图片缓存的目录
    public static final String GLIDE_CACHE_DIR = "glide";

    //图片缓存大小
    public static final int diskCacheSize = 20 * 1024 * 1024;// 20MB
}
