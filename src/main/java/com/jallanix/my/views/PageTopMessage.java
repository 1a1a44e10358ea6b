/*
 * Shows a short message bar that slides in at the top of an Activity's window and hides itself
 * after a delay. The constructor adds one hidden view to the decor view; show makes it visible,
 * and startOverTimer posts this Runnable on the shared SystemApplication handler so run slides it
 * out, after which onAnimationEnd hides it. Touching pauses the timer, releasing restarts it, a
 * swipe or an empty message hides it at once, and a click runs the caller's listener before
 * sliding out. destroy must be the last call, since it clears mView and mActivity.
 */
package com.jallanix.my.views;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jallanix.my.R;
import com.jallanix.my.base.SystemApplication;
import com.jallanix.my.other.utils.UIUtil;
import com.jallanix.my.views.listener.SwipeDismissTouchListener;

/**
 * 页面顶部提示消息
 *
 */

public class PageTopMessage implements Animation.AnimationListener, SwipeDismissTouchListener.DismissCallbacks, View.OnClickListener, Runnable {

    private Activity mActivity;
    /**
     * Delay in ms before run hides the bar; every show sets it, using 1500 when given 0 or less.
     */
    private int mViewShowTime;
    private View mView;
    private Animation mAnimIn;
    private Animation mAnimOut;
    private TextView mTvMsg;
    private View mMsgIcon;
    private Animation mJitterAnim;
    private Drawable mDraw;
    /**
     * Set by each show, possibly to null; with null, clicks do nothing.
     */
    private View.OnClickListener mOnClickListener;

    public PageTopMessage(Activity activity) {
        mActivity = activity;
        ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
        ViewGroup contentView = null;
        if (decorView == null) { // 防止decorView为空
            contentView = mActivity.findViewById(android.R.id.content);
        } else {
            contentView = decorView;
        }
        mView = View.inflate(mActivity, R.layout.page_top_message_layout, null);
        mMsgIcon = mView.findViewById(R.id.iv_icon);
        mTvMsg = mView.findViewById(R.id.tv_msg);
        // Added once and reused for every message; its visibility tells show whether a bar is
        // already up.
        contentView.addView(mView);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = UIUtil.dip2px(73);
        mView.setLayoutParams(layoutParams);
        mAnimIn = AnimationUtils.loadAnimation(mActivity, R.anim.slide_in_from_top);
        mAnimOut = AnimationUtils.loadAnimation(mActivity, R.anim.slide_out_to_top);

        // Moves the icon 14 px down and back, one second each way, until goneView clears it.
        mJitterAnim = new TranslateAnimation(0, 0, 0, 14);
        mJitterAnim.setDuration(1000);
        mJitterAnim.setRepeatCount(Animation.INFINITE);
        mJitterAnim.setRepeatMode(Animation.REVERSE);
        mDraw = ContextCompat.getDrawable(mActivity, R.drawable.shape_top_msg_bg);
        mView.setOnClickListener(this);
        mView.setOnTouchListener(new SwipeDismissTouchListener(mView, null, this));
        // Only the out animation is listened to, so onAnimationEnd follows a slide-out, never the
        // slide-in.
        mAnimOut.setAnimationListener(this);
        mView.setVisibility(View.GONE);
    }


    public PageTopMessage show(String msg) {
        return show(msg, null);
    }


    public PageTopMessage show(String msg, View.OnClickListener listener) {
        return show(msg, listener, -1);
    }


    public PageTopMessage show(String msg, View.OnClickListener listener, int showTime) {
        if (TextUtils.isEmpty(msg)) {
            goneView(false);
            return this;
        }
        // e.g. show(msg) passes -1 and gets 1500 ms; show(msg, l, 3000) keeps 3000.
        mViewShowTime = showTime <= 0 ? 1500 : showTime;
        mOnClickListener = listener;
        // Already showing: only text and timer change, so the slide-in and jitter are not
        // restarted.
        if (mView.getVisibility() == View.VISIBLE) {
            mTvMsg.setText(msg);
            startOverTimer();
            return this;
        }
        mView.setVisibility(View.VISIBLE);
        mTvMsg.setText(msg);
        mView.startAnimation(mAnimIn);
        mMsgIcon.startAnimation(mJitterAnim);
        startOverTimer();
        return this;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 显示结束后
        goneView(false);

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    public void destroy() {
        // show and the callbacks dereference mView, so nothing may be called after this.
        SystemApplication.getHandler().removeCallbacks(this);
        mActivity = null;
        mView = null;
    }

    @Override
    public boolean canDismiss(Object token) {
        return true;
    }

    @Override
    public void onDismiss(View view, Object token) {
        // A swipe hides at once, without the slide-out animation.
        goneView(false);
        SystemApplication.getHandler().removeCallbacks(this);
    }

    @Override
    public void onTouch(View view, int type) {
        // 按下
        if (type == 0) {
            SystemApplication.getHandler().removeCallbacks(this);
            mView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.action_bar_color));
            // 放手
        } else if (type == 1) {
            // Release restarts the full delay, not the time left: a 1500 ms bar held for 1000 ms
            // stays 1500 ms more.
            SystemApplication.getHandler().postDelayed(this, mViewShowTime);
            mView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.action_bar_color));
        } else {
            // Any other type restores the normal background drawable.
            mView.setBackground(mDraw);
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
            // Only clicks with a listener dismiss the bar; otherwise the timer keeps running.
            goneView(true);
        }
    }


    private void goneView(boolean isShowAlpha) {
        // Slide-out is used only when visible; otherwise hiding is immediate and both animations
        // are cleared. Both paths drop the pending hide so it cannot hit a later message.
        if (isShowAlpha && mView.getVisibility() == View.VISIBLE) {
            mView.startAnimation(mAnimOut);
        } else {
            mView.setVisibility(View.GONE);
            mView.clearAnimation();
            mMsgIcon.clearAnimation();
        }
        SystemApplication.getHandler().removeCallbacks(this);
    }

    private void startOverTimer() {
        // Removing first keeps at most one pending hide for this instance, so repeated show calls
        // extend the delay instead of stacking.
        SystemApplication.getHandler().removeCallbacks(this);
        SystemApplication.getHandler().postDelayed(this, mViewShowTime);
    }

    @Override
    public void run() {
        // Timer expiry slides the bar out; onAnimationEnd then completes the hide.
        goneView(true);
    }
}
