/*
 * Builds the home screen as a ViewPager of four pages whose order must match the tab row's
 * children. Tapping tab i moves the pager to page i, and every page change recolors the tabs and
 * copies the chosen tab's text into the action bar title. Both paths meet in selectTab, so swiping
 * and tapping end in the same state.
 */
package com.jallanix.my.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallanix.my.R;
import com.jallanix.my.adapter.ScenePagerAdapter;
import com.jallanix.my.base.BaseActivity;
import com.jallanix.my.ui.views.ThreeView;
import com.jallanix.my.ui.views.ViewOne;
import com.jallanix.my.ui.views.ViewTwo;
import com.jallanix.my.ui.views.me.MeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：计划、动作、明星操课、我的 四个页面和底部标签
 */
public class MainActivity extends BaseActivity {

    private ViewPager mViewPager;
    private LinearLayout mTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    public void initView() {
        mViewPager = findViewById(R.id.vp_main);
        mTabs = findViewById(R.id.ll_tabs);
        // Page order is fixed: the two list pages get their site address, then the course and
        // personal pages; indexes 0 to 3 here must line up with the tab children.
        List<View> pages = new ArrayList<>();
        pages.add(new ViewOne(this, "http://m.hiyd.com/bb/"));
        pages.add(new ViewTwo(this, "http://m.hiyd.com/dongzuo/"));
        pages.add(new ThreeView(this));
        pages.add(new MeView(this));
        mViewPager.setAdapter(new ScenePagerAdapter(pages));
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            // The anonymous listener can only capture a final variable, so each tab keeps its own
            // copy of the index.
            final int position = i;
            mTabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
        }
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // ViewPager does not report the page it starts on, so the first tab is marked by hand.
        selectTab(0);
    }

    /**
     * 标记当前标签，标题跟随页面
     */
    private void selectTab(int position) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            // Every child of the tab row must be a TextView, or this cast fails.
            TextView tab = (TextView) mTabs.getChildAt(i);
            // E.g. after a swipe to page 1, the second tab takes action_bar_color and the other
            // three take color_a5a5a5.
            tab.setTextColor(ContextCompat.getColor(this, i == position ? R.color.action_bar_color : R.color.color_a5a5a5));
            if (i == position) {
                getActionBarBean().setTitleText(tab.getText().toString());
            }
        }
    }
}
