package com.jh.amapcomponent.supermap.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 筛选面板的分页：地图筛选、事件筛选
 */
public class AmapFillterTemplateAdapter extends FragmentPagerAdapter {
    /**
     * titles and fragments are matched by index; there must be a title for every fragment.
     */
    private final List<String> mTitles;
    private final List<Fragment> mFragments;

    public AmapFillterTemplateAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The list's fragment is returned as is; the list must not be changed while the pager
        // shows it.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments only.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
