/*
 * Gives every activity loading, empty and error placeholder pages, a top message banner and a
 * loading dialog. All the page methods delegate to one BasePager created in onCreate, so they must
 * not be called before it; the overloads without coordinates pass 0,0. The banner and dialog are
 * built lazily on first use and cleaned up in onDestroy. reLoadData is a hook left empty here.
 */
package com.jallanix.my.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.jallanix.my.other.dialog.LoadingDialog;
import com.jallanix.my.other.mvp.BasePager;
import com.jallanix.my.other.mvp.LoadingPage;
import com.jallanix.my.views.PageTopMessage;

/**
 * <p>
 * 子类Activity继承
 * </p>
 */
public class BasePageActivity extends AppCompatActivity implements LoadingPage {
    private BasePager mBasePager;
    private LoadingDialog mLoadingDialog;
    private PageTopMessage mTopMessage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBasePager = new BasePager(this, this);
    }

    @Override
    public void showLoadingPage(ViewGroup parent, int x, int y) {
        mBasePager.showLoadingPage(parent, x, y);
    }

    @Override
    public void closeLoadingPage() {
        mBasePager.closeLoadingPage();
    }

    @Override
    public void showEmptyPage(ViewGroup parent, int x, int y, int icon) {
        mBasePager.showEmptyPage(parent, x, y, icon);
    }

    @Override
    public void closeEmptyPage() {
        mBasePager.closeEmptyPage();
    }

    @Override
    public void showErrorPage(ViewGroup parent, int x, int y) {
        mBasePager.showErrorPage(parent, x, y);
    }

    @Override
    public void closeErrorPage() {
        mBasePager.closeErrorPage();
    }

    @Override
    public void showLoadingPage(ViewGroup parent) {
        mBasePager.showLoadingPage(parent, 0, 0);
    }

    @Override
    public void showErrorPage(ViewGroup parent) {
        mBasePager.showErrorPage(parent, 0, 0);
    }

    @Override
    public void showEmptyPage(ViewGroup parent) {
        // With no icon given, -1 is passed as the icon argument.
        mBasePager.showEmptyPage(parent, 0, 0, -1);
    }

    @Override
    public void showEmptyPage(ViewGroup parent, int icon) {
        mBasePager.showEmptyPage(parent, 0, 0, icon);
    }

    @Override
    public void closeAllPage() {
        mBasePager.closeAllPage();
    }

    @Override
    public void reLoadData() {
        //若有需要实现此方法
    }

    /**
     * 用于顶层显示信息，例如成功信息or失败信息
     */
    public void showMessage(String message) {
        // Each shorter overload fills in defaults, a null listener or a time of -1, and ends in
        // the four-argument version.
        showMessage(message, null);
    }

    public void showMessage(String message, int time) {
        showMessage(message, time, null);
    }

    public void showMessage(String message, View.OnClickListener onClickListener) {
        showMessage(message, -1, onClickListener);
    }


    public void showMessage(String message, int time, View.OnClickListener onClickListener) {
        // Created on the first message and reused. onDestroy destroys it and clears the field, so
        // a later call would make a new one.
        if (mTopMessage == null) {
            mTopMessage = new PageTopMessage(this);
        }
        mTopMessage.show(message, onClickListener, time);
    }

    /**
     * 显示加载dialog
     *
     * @param cancel true 可以取消加载dialog
     */
    public void showLoading(boolean cancel) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        // The cancel flag is stored on the shared dialog, so it persists for later showLoading()
        // calls without an argument.
        mLoadingDialog.setClose(cancel);
        mLoadingDialog.showLoading();
    }

    /**
     * 显示加载dialog
     */
    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.showLoading();

    }

    /**
     * 关闭加载dialog
     */
    public void closeLoading() {
        // Does nothing if no dialog was ever shown.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any open dialog as the activity ends.
        closeLoading();
        if (mTopMessage != null) {
            mTopMessage.destroy();
            mTopMessage = null;
        }
    }
}
