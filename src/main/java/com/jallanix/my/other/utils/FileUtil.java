/*
 * Returns the absolute path of the app's internal cache folder, using the context BaseApplication
 * keeps.
 */
package com.jallanix.my.other.utils;

import com.jallanix.my.base.BaseApplication;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 应用的缓存目录
     */
    public static String getCacheDir() {
        return BaseApplication.getContext().getCacheDir().getAbsolutePath();
    }
}
