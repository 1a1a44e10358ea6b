/*
 * Keeps the application context and a Handler bound to the main looper in static fields, filled in
 * onCreate, so static helpers elsewhere can reach them without being passed a Context.
 */
package com.jallanix.my.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 应用基类，保存全局上下文和主线程Handler
 */
public class BaseApplication extends Application {

    private static Context mContext;
    private static Handler mHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this line runs, getContext and getHandler both return null.
        mContext = getApplicationContext();
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 全局上下文
     */
    public static Context getContext() {
        return mContext;
    }

    /**
     * 主线程Handler
     */
    public static Handler getHandler() {
        return mHandler;
    }
}
