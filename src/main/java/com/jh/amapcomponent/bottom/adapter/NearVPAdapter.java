package com.jh.amapcomponent.bottom.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部面板“推荐/附近”的分页
 */
public class NearVPAdapter extends PagerAdapter {
    private List<String> mTitles = new ArrayList<>();
    private List<View> mViews = new ArrayList<>();

    /**
     * titles and views must match in length and order. getCount follows views, and getPageTitle
     * indexes titles.
     */
    public void setData(List<String> titles, List<View> views) {
        mTitles = titles;
        mViews = views;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is its view, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // A view can have only one parent, so each page view must not already be attached
        // elsewhere.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
