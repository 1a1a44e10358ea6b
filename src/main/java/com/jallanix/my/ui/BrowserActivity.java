/*
 * Shows the url from the intent extra in a full-screen web view, with the title extra picked up by
 * BaseActivity; subclasses change the view by overriding loadPage.
 */
package com.jallanix.my.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jallanix.my.base.BaseActivity;

/**
 * 原生浏览器页面：标题显示在 ActionBar，地址在系统 WebView 中打开
 */
public class BrowserActivity extends BaseActivity {
    /**
     * 与 {@link BaseActivity#ACTION_TITLE} 相同，BaseActivity 会把它设为标题
     */
    public static final String ACTION_KEY_TITLE = ACTION_TITLE;
    public static final String ACTION_KEY_URL = "actionUrl";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(loadPage(getIntent().getStringExtra(ACTION_KEY_URL)));
    }

    /**
     * 生成加载了 url 的网页控件
     */
    protected View loadPage(String url) {
        WebView webView = new WebView(this);
        // JavaScript is on, and a plain WebViewClient keeps followed links inside this view
        // instead of handing them to another app.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        return webView;
    }
}
