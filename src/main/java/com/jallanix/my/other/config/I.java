/*
 * Holds app-wide static settings, screen and version values, the network result codes used by
 * error handling, and helpers that test strings and open the two in-app browser screens. Because
 * it extends ToastUtil and implements Constants, subclasses can call ToastUtil's static methods
 * and use the key constants without qualifying them.
 */
package com.jallanix.my.other.config;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jallanix.my.other.utils.ToastUtil;
import com.jallanix.my.ui.BrowserActivity;
import com.jallanix.my.ui.YdBrowserActivity;

public abstract class I extends ToastUtil implements Constants {
	public static boolean isDebug = true;
	public static String mBaseUrl = "http://api.example/";

	/**
	 * These stay 0 until some code assigns them.
	 */
	public static int screenWidth;
	public static int navBarHeight;
	public static int screenHeight;
	public static int statusBarHeight;

	public static int versionCode = 0;
	public static String versionName = "";
	public static String packageName = "";

	/**
	 * NetException passes NET_ERR, NET_TIMEOUT or OTHER_ERR to onError, depending on the kind of
	 * throwable.
	 */
	public interface NET{
		/**
		 * 请求网络成功 自定义
		 */
		int SUCCEED_OK = 200;
		/**
		 * 网络异常,为网络异常路由器关闭  或者网络不可用  自定义
		 */
		int NET_ERR = 10000;
		/**
		 * 网络超时 自定义
		 */
		int NET_TIMEOUT = 10001;
		/**
		 * 请求出错 自定义
		 */
		int OTHER_ERR = 10002;
		/**
		 * 网络请求成功 请求结果异常
		 */
		int SUCCEED_ERROR = -200;
		int CODE_600 = -600;
		int LOGIN_OUT = 997;
	}

	/**
	 * 判断是否为空 null || ""
	 */
	public static boolean isEmpty(String str) {
		// Returns true for both null and a zero-length string, but a string of spaces is not
		// empty.
		return TextUtils.isEmpty(str);
	}

	/**
	 * 打开原生浏览器
	 */
	public static void startBrowser(Context context, String title, String url) {
		// The title and URL travel as intent extras under BrowserActivity's own keys, so the
		// target activity reads them back with the same constants.
		Intent intent = new Intent(context, BrowserActivity.class);
		intent.putExtra(BrowserActivity.ACTION_KEY_TITLE, title)
				.putExtra(BrowserActivity.ACTION_KEY_URL, url);
		context.startActivity(intent);
	}

	/**
	 * Works like startBrowser but targets YdBrowserActivity and uses that class's extra keys.
	 */
	public static void startYdBrowser(Context context, String title, String url) {
		Intent intent = new Intent(context, YdBrowserActivity.class);
		intent.putExtra(YdBrowserActivity.ACTION_KEY_TITLE, title)
				.putExtra(YdBrowserActivity.ACTION_KEY_URL, url);
		context.startActivity(intent);
	}
}
