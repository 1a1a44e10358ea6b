/*
 * Application start-up: once the base application has initialised, it sets up RetrofitProvider
 * with I.mBaseUrl, turns on JPush debug logging and initialises JPush with the application
 * context.
 */
package com.jallanix.my.base;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.jallanix.my.other.config.I;
import com.jallanix.my.other.network.RetrofitProvider;

/**
 * 应用程序全局上下文
 */
public class SystemApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        //网络请求初始化
        RetrofitProvider.init(I.mBaseUrl);
        //设置是否打开日志
        JPushInterface.setDebugMode(true);
        //初始化JPush
        JPushInterface.init(getApplicationContext());
        Log.e("dev", "开始注册 AAAA");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
