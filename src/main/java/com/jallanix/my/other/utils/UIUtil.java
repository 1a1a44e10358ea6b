/*
 * Converts dp to whole pixels using the application's screen density.
 */
package com.jallanix.my.other.utils;

import com.jallanix.my.base.BaseApplication;

/**
 * 界面尺寸工具类
 */
public class UIUtil {

    /**
     * dp 转 px，按屏幕密度四舍五入
     */
    public static int dip2px(int dp) {
        float density = BaseApplication.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // which becomes 5.
        return (int) (dp * density + 0.5f);
    }
}
