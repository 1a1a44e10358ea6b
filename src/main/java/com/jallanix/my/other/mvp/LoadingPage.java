package com.jallanix.my.other.mvp;

import android.view.ViewGroup;

/**
 * Contract for overlay pages. BasePager shows at most one at a time, because each show call closes
 * all three first.
 */
public interface LoadingPage {

    /**
     * 开启加载页面
     * @param child        将加载页面添加到哪一个ViewGroup中
     * @param topMargin    页面的上间距
     * @param bottomMargin 页面的下间距
     */
    void showLoadingPage(ViewGroup child, int topMargin, int bottomMargin);

    /**
     * In BasePager, this is the three-argument form with zero margins.
     */
    void showLoadingPage(ViewGroup child);

    /**
     * 关闭加载页面
     */
    void closeLoadingPage();
    /**
     * 开启空页面
     * @param child        将空页面添加到哪一个ViewGroup中
     * @param topMargin    空页面的上间距
     * @param bottomMargin 空页面的下间距
     */
    void showEmptyPage(ViewGroup child, int topMargin, int bottomMargin, int layoutId);

    /**
     * BasePager passes layoutId -1 here, which selects the default empty layout.
     */
    void showEmptyPage(ViewGroup child);

    void showEmptyPage(ViewGroup child, int layoutId);

    /**
     * 关闭空页面
     */
    void closeEmptyPage();
    /**
     * 开启错误页面
     * @param child        将错误页面添加到哪一个ViewGroup中
     * @param topMargin    错误页面的上间距
     * @param bottomMargin 错误页面的下间距
     */
    void showErrorPage(ViewGroup child, int topMargin, int bottomMargin);

    void showErrorPage(ViewGroup child);

    /**
     * 关闭错误页面
     */
    void closeErrorPage();

    /**
     * 关闭三个页面
     * 内部的Loading Error Empty
     */
    void closeAllPage();

    /**
     * 重新加载数据的回调
     */
    void reLoadData();
}
