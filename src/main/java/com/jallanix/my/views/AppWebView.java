/*
 * A web view with JavaScript and DOM storage turned on, whose client loads every followed link in
 * the same view.
 */
package com.jallanix.my.views;

import android.content.Context;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 应用内的 WebView：开启 JavaScript，链接在本控件内打开
 */
public class AppWebView extends WebView {

    public AppWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading here stops the view's own handling, so the link is
                // not opened twice or handed to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }
}
