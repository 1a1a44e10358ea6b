/*
 * Same page as BrowserActivity, but loadPage returns an AppWebView, so the page uses that view's
 * settings and link handling.
 */
package com.jallanix.my.ui;

import android.view.View;

import com.jallanix.my.views.AppWebView;

/**
 * 应用内浏览器页面，地址在 {@link AppWebView} 中打开
 */
public class YdBrowserActivity extends BrowserActivity {

    @Override
    protected View loadPage(String url) {
        AppWebView webView = new AppWebView(this);
        webView.loadUrl(url);
        return webView;
    }
}
