/*
 * Shows a short toast through the application context, so no Activity is needed once
 * BaseApplication has run onCreate.
 */
package com.jallanix.my.other.utils;

import android.widget.Toast;

import com.jallanix.my.base.BaseApplication;

/**
 * 吐司工具类
 */
public class ToastUtil {

    /**
     * 在应用上下文上显示短吐司
     */
    public static void showToast(String msg) {
        Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
