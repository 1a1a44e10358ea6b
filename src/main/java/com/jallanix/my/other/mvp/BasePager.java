/*
 * Shows one of three overlay views (loading, empty or error) inside a given ViewGroup, or inside
 * the activity's content view when none is given. Each view is inflated once and reused. Adding a
 * view first removes all three from wherever they are attached, so at most one is attached at a
 * time. A click on the error view calls reLoadData on the LoadingPage passed in, or this class's
 * own empty reLoadData when that is null.
 */
package com.jallanix.my.other.mvp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jallanix.my.R;

public class BasePager implements LoadingPage {

    private Activity mActivity;

    /**
     * This receives error-view clicks and may be null.
     */
    private LoadingPage mPage;

    /**
     * Each view is cached between calls and stays null until its show method first runs.
     */
    private View loadingPage, errPage, emptyPage;

    public BasePager(Activity activity, LoadingPage mPage) {
        this.mActivity = activity;
        this.mPage = mPage;
    }

    /**
     * 该方法是一个viewgroup 中添加页面
     */
    @Override
    public void showLoadingPage(ViewGroup child, int topMargin, int bottomMargin) {
        if (loadingPage == null)
            this.loadingPage = LayoutInflater.from(mActivity).inflate(R.layout.page_loading, null);
        addChild(child, loadingPage, topMargin, bottomMargin);
    }

    @Override
    public void closeLoadingPage() {
        // The getParent check makes closing a page that is not attached, or was never shown, a
        // no-op; the other two close methods work the same way.
        if (loadingPage != null && loadingPage.getParent() != null) {
            ViewGroup parent = (ViewGroup) loadingPage.getParent();
            parent.removeView(loadingPage);
        }
    }

    @Override
    public void showEmptyPage(ViewGroup child, int topMargin, int bottomMargin, int layoutId) {
        // layoutId matters only on the first call, when -1 selects page_empty. Later calls reuse
        // the view inflated then, whatever layoutId they pass.
        if (emptyPage == null)
            this.emptyPage = LayoutInflater.from(mActivity).inflate(layoutId == -1 ? R.layout.page_empty : layoutId, null);
        addChild(child, emptyPage, topMargin, bottomMargin);
    }

    @Override
    public void showEmptyPage(ViewGroup child) {
        // The -1 layout ID selects the default empty layout.
        showEmptyPage(child, 0, 0, -1);
    }

    @Override
    public void showEmptyPage(ViewGroup child, int layoutId) {
        showEmptyPage(child, 0, 0, layoutId);
    }

    @Override
    public void closeEmptyPage() {
        if (emptyPage != null && emptyPage.getParent() != null) {
            ViewGroup parent = (ViewGroup) emptyPage.getParent();
            parent.removeView(emptyPage);
        }
    }

    @Override
    public void showErrorPage(ViewGroup child, int topMargin, int bottomMargin) {
        // The click listener is attached only once, when the error view is first inflated.
        if (errPage == null) {
            this.errPage = LayoutInflater.from(mActivity).inflate(R.layout.page_error, null);
            //如果Error界面被点击了，那么将重新加载数据
            errPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPage != null) {
                        mPage.reLoadData();
                    } else {
                        reLoadData();
                    }
                }
            });
        }
        addChild(child, errPage, topMargin, bottomMargin);
    }

    @Override
    public void closeErrorPage() {
        if (errPage != null && errPage.getParent() != null) {
            ViewGroup parent = (ViewGroup) errPage.getParent();
            parent.removeView(errPage);
        }
    }

    @Override
    public void showLoadingPage(ViewGroup child) {
        showLoadingPage(child, 0, 0);
    }

    @Override
    public void showErrorPage(ViewGroup child) {
        showErrorPage(child, 0, 0);
    }


    @Override
    public void closeAllPage() {
        // Closes all three pages regardless of which one is showing; each close is a no-op for a
        // detached page.
        closeLoadingPage();
        closeEmptyPage();
        closeErrorPage();
    }

    @Override
    public void reLoadData() {

    }

    private void addChild(ViewGroup parent, View child, int topMargin, int bottomMargin) {
        // A null parent falls back to android.R.id.content, the activity's root content frame.
        if (parent == null)
            parent = mActivity.findViewById(android.R.id.content);
        // 将先关闭所有的已开启的关闭页面，然后在指定的位置里添加child
        closeAllPage();
        // The page fills the parent apart from the given top and bottom margins.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, topMargin, 0, bottomMargin);
        // In a LinearLayout, index 0 puts the page before the existing children. Other parents get
        // it appended last, which in a FrameLayout draws it on top.
        if (parent instanceof LinearLayout) {
            parent.addView(child, 0, params);
        } else {
            parent.addView(child, params);
        }
    }


}
