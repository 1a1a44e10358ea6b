/*
 * Builds the top bar from the action_bar_layout resource and holds its widgets, so an activity can
 * set titles, the right-side text or icon, and their click handlers. The activity constructor
 * inflates the layout and wires the back icon to onClick, which finishes the owning activity.
 * BaseActivity then adds getRlContent() to its own layout and stores a dimming mask view here
 * through setMask. Most setters return the widget they changed, so callers can style it further.
 */
package com.jallanix.my.base;

import android.app.Activity;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallanix.my.R;
import com.jallanix.my.other.config.I;
import com.jallanix.my.other.utils.UIUtil;

/**
 * <p>
 * ActionBar控件
 * </p>
 */
public class ActionBarBean implements View.OnClickListener {

    private RelativeLayout mRlContent;
    private ImageView mIvBack;
    private TextView mTvLeftTitle;
    private TextView mTvTitle;
    private TextView mTvRight;
    private ImageView mIvRight;
    private Activity mActivity;
    private View mMask;

    /**
     * Leaves every widget and the activity null. BaseActivity uses it when its bar is turned off,
     * only to hold the mask, so widget methods need the activity constructor.
     */
    public ActionBarBean() {
    }

    public ActionBarBean(Activity activity) {
        mActivity = activity;
        // Inflated with no parent, so nothing shows until a caller adds getRlContent() to a
        // layout.
        View view = View.inflate(mActivity, R.layout.action_bar_layout, null);
        mRlContent = view.findViewById(R.id.rl_action_bar_content);
        mIvBack = view.findViewById(R.id.iv_action_bar_back);
        mTvLeftTitle = view.findViewById(R.id.tv_action_bar_title_left);
        mTvTitle = view.findViewById(R.id.tv_action_bar_title);
        mTvRight = view.findViewById(R.id.tv_action_bar_title_right);
        mIvRight = view.findViewById(R.id.iv_action_bar_right_ic);
        mIvBack.setOnClickListener(this);
        // Hides the right text when the layout gives it none; setRightText makes it visible again.
        if (I.isEmpty(mTvRight.getText().toString())) {
            mTvRight.setVisibility(View.GONE);
        }
    }

    public RelativeLayout getRlContent() {
        return mRlContent;
    }

    public void setRlContent(RelativeLayout rlContent) {
        mRlContent = rlContent;
    }

    public ImageView getIvBack() {
        return mIvBack;
    }

    public void setIvBack(ImageView ivBack) {
        mIvBack = ivBack;
    }

    public TextView getTvLeftTitle() {
        return mTvLeftTitle;
    }

    public void setTvLeftTitle(TextView tvLeftTitle) {
        mTvLeftTitle = tvLeftTitle;
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }

    public void setTvTitle(TextView tvTitle) {
        mTvTitle = tvTitle;
    }

    public TextView getTvRight() {
        return mTvRight;
    }

    public void setTvRight(TextView tvRight) {
        mTvRight = tvRight;
    }

    public ImageView getIvRight() {
        return mIvRight;
    }

    public void setIvRight(ImageView ivRight) {
        mIvRight = ivRight;
    }

    public View getMask() {
        return mMask;
    }

    public void setMask(View mask) {
        this.mMask = mask;
    }

    /**
     * 修改左侧标题
     */
    public TextView setLeftTitle(String text) {
        // Null or empty text keeps the current text, yet the view is still returned for styling.
        if (!TextUtils.isEmpty(text)) {
            mTvLeftTitle.setText(text);
        }
        return mTvLeftTitle;
    }

    /**
     * 修改中间标题
     */
    public TextView setTitleText(String text) {
        if (mTvTitle != null) {
            if (!TextUtils.isEmpty(text)) {
                mTvTitle.setText(text);
            }
        }
        return mTvTitle;
    }

    /**
     * 修改中间标题
     */
    public TextView setTitleText(@StringRes int strRes) {
        // Resolves the string through mActivity, so this needs the activity constructor.
        String res = mActivity.getString(strRes);
        if (!TextUtils.isEmpty(res)) {
            mTvTitle.setText(res);
        }
        return mTvTitle;
    }

    /**
     * 修改右侧文本
     */
    public TextView setRightText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mTvRight.setText(text);
        }
        // Shown even when the text is empty, with 6dp converted to pixels as left and right
        // padding.
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setPadding(UIUtil.dip2px(6), 0, UIUtil.dip2px(6), 0);
        return mTvRight;
    }

    /**
     * 修改右侧图标
     */
    public ImageView setRightResource(int imageResource) {
        mIvRight.setImageResource(imageResource);
        return mIvRight;
    }

    /**
     * 添加右侧图标事件
     */
    public void setIvRightOnClick(View.OnClickListener listener) {
        mIvRight.setOnClickListener(listener);
    }

    @Override
    public void onClick(View view) {
        // Only the back icon is wired to this listener, so a tap closes the activity. Without an
        // activity it does nothing.
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    public void setTvRightOnClick(View.OnClickListener listener) {
        mTvRight.setOnClickListener(listener);
    }

}
