/*
 * Decides where the app goes after launch. initView asks RootPresenter for the remote config, and
 * the result comes back in showSuccess or showError. An apk url starts a DownloadPresenter that
 * reports through start, loading, end, error and clear, ending at the installer or the home page.
 * Another url opens the browser, and anything else leads to toMain. Each exit path calls finish.
 */
package com.jallanix.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ProgressBar;

import com.jallanix.my.R;
import com.jallanix.my.base.BaseActivity;
import com.jallanix.my.other.config.I;
import com.jallanix.my.ui.presenter.DownloadPresenter;
import com.jallanix.my.ui.presenter.RootContract;
import com.jallanix.my.ui.presenter.RootPresenter;
import com.jallanix.my.ui.presenter.SplashContract;

import java.io.File;
import java.util.HashMap;

/**
 * 启动页：读取远程配置，url 为 apk 时下载更新，为其他地址时打开浏览器，否则进入首页
 */
public class SplashActivity extends BaseActivity<RootPresenter> implements RootContract.SplashView, SplashContract.DownloadView {

    private ProgressBar mProgressBar;
    private DownloadPresenter mDownloadPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        closeActionBar();
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void setPresenter() {
        // initView calls presenter.splashInit, so the presenter must be set before initView runs.
        presenter = new RootPresenter();
    }

    @Override
    public void initView() {
        mProgressBar = findViewById(R.id.pb_download);
        presenter.splashInit();
    }

    @Override
    public void showSuccess(HashMap<String, String> config) {
        String url = config.get("url");
        // E.g. a url ending in .apk downloads an update, while a web page address opens the
        // browser with the app name as title.
        if (I.isEmpty(url)) {
            toMain();
        } else if (url.endsWith(".apk")) {
            mDownloadPresenter = new DownloadPresenter();
            // The presenter gets this activity as its view before the download starts, so the
            // progress callbacks reach this screen.
            mDownloadPresenter.attachView(this);
            mDownloadPresenter.initHandler();
            mDownloadPresenter.download(url);
        } else {
            I.startBrowser(this, getString(R.string.app_name), url);
            finish();
        }
    }

    @Override
    public void showError(int status, String message) {
        // Any config failure, whatever its status, continues to the home page.
        toMain();
    }

    /**
     * 在 OkHttp 的线程回调
     */
    @Override
    public void start(final long totals) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The bar's maximum is the total count, so the current value passed to loading
                // fills it proportionally; the long is cast to int.
                mProgressBar.setMax((int) totals);
                mProgressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void loading(int current, int totals) {
        mProgressBar.setProgress(current);
    }

    @Override
    public void end(File file, int current, int totals) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FileProvider gives the installer a content uri for the downloaded file; the authority is
        // the package name plus .fileprovider and must match the provider declared for this app.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file),
                "application/vnd.android.package-archive");
        // The read grant lets the installer open that uri, and NEW_TASK starts it in its own task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * 在 OkHttp 的线程回调
     */
    @Override
    public void error(String errorMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toMain();
            }
        });
    }

    @Override
    public void clear() {
        toMain();
    }

    @Override
    public void onBackPressed() {
        // During a download, back stops it instead of closing the screen; only when no download
        // was started does back behave normally.
        if (mDownloadPresenter != null) {
            mDownloadPresenter.stopDow();
        } else {
            super.onBackPressed();
        }
    }

    private void toMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
