/*
 * Hosts one web page inside a layout and keeps a progress bar in step with its loading.
 * getWebView(url) builds the AppWebView, wires a chrome client that updates progressBar and calls
 * hideTag when a page finishes or reports its title, then starts loading; the constructor puts
 * that view into rl_content. hideTag injects JavaScript that removes or hides chosen page elements
 * depending on the current URL.
 */
package com.jallanix.my.ui.views.me;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.jallanix.my.R;
import com.jallanix.my.views.AppWebView;

/**
 * 个人中心，用WebView实现
 *
 */

public class MeView extends LinearLayout {
    private ProgressBar progressBar;
    private FrameLayout rl_content;
    private AppWebView webView;

    public MeView(Context context) {
        super(context);
        View view = inflate(getContext(), R.layout.view_me_layui, null);
        addView(view);

        // Both views must be found before getWebView runs, because the client reads progressBar on
        // every progress event.
        progressBar = findViewById(R.id.progressBar);
        rl_content = findViewById(R.id.rl_content);
        rl_content.addView(getWebView("http://m.hiyd.com/personal/index/"));

    }

    public AppWebView getWebView(final String url) {
        // Each call replaces the webView field, so getWebView() returns the view from the latest
        // call.
        webView = new AppWebView(getContext());
        WebChromeClient chromeClient = new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int progress) {
                // At 100 the bar goes away and hideTag runs on the finished page; a lower value,
                // say 40, shows the bar set to 40.
                if (progress >= 100) {
                    progressBar.setVisibility(View.GONE);
                    hideTag(webView);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                // 如果跳转到了APP的首页，则跳转到我的页面
                if (webView.getUrl().equals("http://m.hiyd.com/")) {
                    // Reloads the url captured for this client, through the outer field, which
                    // points at the newest view if several were built.
                    MeView.this.webView.loadUrl(url);
                }
                // hideTag runs on every title as well as at full progress, so one page can get the
                // script more than once.
                hideTag(webView);
            }

            @Override
            public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
                return super.onJsConfirm(webView, url, message, jsResult);
            }

            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                return super.onJsAlert(null, url, message, jsResult);
            }
        };

        webView.getSettings().setBlockNetworkImage(false);
        // The call sits behind the Lollipop check because older versions lack setMixedContentMode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebChromeClient(chromeClient);
        // The client is set before loading so the first page's progress and title reach it.
        webView.loadUrl(url);
        return webView;
    }

    public AppWebView getWebView() {
        return webView;
    }

    public static void hideTag(WebView webView) {
        // The first loadUrl only defines hideBottom and the second calls it, so the two must stay
        // in this order.
        String js = "javascript:function hideBottom() { ";
        if (webView.getUrl().contains("user/login")) {
            js += "var item=document.getElementsByClassName('account-third')[0];" +
                    "item.parentNode.removeChild(item);" +
                    "" +
                    "var item1=document.getElementsByClassName('a-logo')[0]; " +
                    "item1.setAttribute('style', 'width: 0px');";
        }
        if (webView.getUrl().contains("tools/healthyCalculator")) {
            js += "var item2=document.getElementsByClassName('pos-bottom')[0];" +
                    "item2.parentNode.removeChild(item2);";
        }
        if (webView.getUrl().contains("user/settings")) {
            Log.e("main", "设置异常隐藏: ");
            // These lines use $, so they rely on jQuery being present on the page.
            js += "$('#accountBindWx').remove();";
            js += "$('#accountBindQQ').remove();";
            js += "$('#accountBindWeibo').remove();";
        }
        // Every 120 ms the same elements are hidden or removed again on any page; each hideTag
        // call starts another such timer.
        js += "  setInterval(function () {$('.a-logo').css('visibility','hidden');$('.account-third').css('visibility','hidden');$('#accountEditPwd').remove();$('#accountBindWx').remove();$('#accountBindQQ').remove();$('#accountBindWeibo').remove();    },120)";
        js += "}";
        webView.loadUrl(js);
        webView.loadUrl("javascript:hideBottom();");
    }

}
