/*
 * Base screen that wraps each subclass layout in a shared frame. setContentView routes to
 * setActionBar, which stacks an optional status-bar spacer, the ActionBarBean bar and the content
 * in a vertical layout, then lays a hidden half-transparent black mask on top, binds ButterKnife
 * and calls initView. The presenter from setPresenter is attached in onCreate and detached in
 * onDestroy. Subclasses must call closeActionBar or openImmersion before setContentView, because
 * setActionBar reads both flags only once. The static instance tracks the most recently resumed
 * activity.
 */
package com.jallanix.my.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.jallanix.my.R;
import com.jallanix.my.other.config.I;
import com.jallanix.my.other.mvp.BasePresenter;
import com.jallanix.my.other.mvp.BaseView;
import com.jallanix.my.other.mvp.LoadingPage;
import com.jallanix.my.other.utils.UIUtil;

/**
 * Activity基类
 */
@SuppressWarnings("unchecked")
public abstract class BaseActivity<T extends BasePresenter> extends BasePageActivity implements BaseView, LoadingPage {
    /**
     * Set by ButterKnife.bind in setActionBar; it stays null if setContentView is never called,
     * hence the check in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Left null unless the subclass assigns it in setPresenter.
     */
    protected T presenter;
    public static final String ACTION_TITLE = "actionTitle";
    public BaseActivity mActivity;
    public ActionBarBean mActionBarBean;
    /**
     * Last resumed activity. onDestroy clears it only if it still points here, so destroying an
     * older screen does not clear a newer one.
     */
    public static BaseActivity instance;
    /**
     * 是否已经打开沉浸式状态栏 {@link #openImmersion()}
     */
    private boolean mImmersionStatus = false;
    /**
     * 默认是打开{@link ActionBarBean}
     */
    private boolean mIsOpenDefActionBar = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBaseActivity();
    }


    private void initBaseActivity() {
        // setPresenter runs before attachView so the subclass's presenter exists when it is
        // attached; super.onCreate has already built the BasePager.
        setPresenter();
        mActivity = this;
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 设置状态栏颜色
     */
    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    /**
     * 打开状态栏沉浸色
     */
    public void openImmersion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // Lets content draw under the status bar while keeping insets stable, then tints the
            // bar with colorAccent.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // On KitKat only the translucent-status flag is ORed in, keeping the existing flags.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        mImmersionStatus = true;
    }

    /**
     * 关闭状态栏沉浸
     */
    public void closeImmersion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            window.setStatusBarColor(getResources().getColor(R.color.black));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // Clears only the translucent-status bit, leaving other window flags intact.
            localLayoutParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        mImmersionStatus = false;
    }

    @Override
    public void setContentView(View view) {
        // Both overloads go through setActionBar, so every layout gets the wrapper frame.
        setActionBar(view);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        View containView = View.inflate(this, layoutResID, null);
        setActionBar(containView);
    }

    /**
     * 设置actionBar
     */
    private void setActionBar(View containView) {
        // The FrameLayout root lets the mask, added last, overlay the whole screen, bar included.
        FrameLayout mainBg = new FrameLayout(this);
        mainBg.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT));
        if (mIsOpenDefActionBar) {
            LinearLayout ll = new LinearLayout(this);
            ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ll.setOrientation(LinearLayout.VERTICAL);
            mActionBarBean = new ActionBarBean(this);
            // The 25dp spacer is added only if openImmersion ran before setContentView.
            if (mImmersionStatus) {
                // 沉浸状态下用于占据状态栏高度的色块
                View view = new View(this);
                view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, UIUtil.dip2px
                        (25)));
                view.setBackgroundColor(ContextCompat.getColor(this, R.color.action_bar_color));
                ll.addView(view);
            }
            ll.addView(mActionBarBean.getRlContent());
            containView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ll.addView(containView);
            mainBg.addView(ll);
            // initActionBar runs after the bar is in the tree, then a non-empty ACTION_TITLE
            // intent extra replaces any title it set.
            initActionBar(mActionBarBean);
            String actionTitle = getIntent().getStringExtra(ACTION_TITLE);
            if (!I.isEmpty(actionTitle)) {
                mActionBarBean.setTitleText(actionTitle);
            }
        } else {
            // An empty bean keeps getActionBarBean non-null and holds the mask; its widgets are
            // null.
            mActionBarBean = new ActionBarBean();
            mainBg.addView(containView);
        }
        View maskView = new View(this);
        mainBg.addView(maskView);
        maskView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT));
        maskView.setBackgroundColor(Color.BLACK);
        // Starts hidden; callers show it through getActionBarBean().getMask() to dim the screen
        // with 50% black.
        maskView.setAlpha(0.5f);
        maskView.setVisibility(View.GONE);
        mActionBarBean.setMask(maskView);
        super.setContentView(mainBg);
        // Binding must follow super.setContentView so ButterKnife can find the views in the
        // window.
        unbinder = ButterKnife.bind(this);
        findViewById(android.R.id.content).setBackgroundColor(Color.WHITE);
        // initView runs last, once views are bound and the bar is configured.
        initView();
    }

    /**
     * 返回状态栏沉浸是否开启
     */
    public boolean isImmersionStatus() {
        return mImmersionStatus;
    }

    /**
     * 获取actionBar 通过此控件设置自己的样式
     */
    public ActionBarBean getActionBarBean() {
        return mActionBarBean;
    }

    /**
     * 如果不需要ActionBar 可以关闭
     */
    public void closeActionBar() {
        mIsOpenDefActionBar = false;
    }

    /**
     * 需要使用ActionBar 请重写此方法 设置ACTION相应属性
     */
    public void initActionBar(ActionBarBean actionBarBean) {

    }

    /**
     * 子类在此初始化视图
     */
    public void initView() {
    }

    /**
     * 生成所需要的 Presenter
     */
    @Override
    public void setPresenter() {
    }

    public BaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tells JPush the activity paused, after the framework pause.
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (instance == this) {
            instance = null;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        instance = this;
    }
}
