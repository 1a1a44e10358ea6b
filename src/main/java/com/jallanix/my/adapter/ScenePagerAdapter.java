/*
 * Feeds a ViewPager from a caller-supplied list of ready-made views. Each page object is the View
 * itself, so isViewFromObject compares identity and destroyItem casts the object back to View.
 */
package com.jallanix.my.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ScenePagerAdapter extends PagerAdapter {

    private List<View> views = null;

    public ScenePagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    /**
     * Appends to the shared list without calling notifyDataSetChanged, so the pager sees the new
     * count only after the caller notifies it.
     */
    public void addView(View view){
        if(view==null) return;
        views.add(view);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
