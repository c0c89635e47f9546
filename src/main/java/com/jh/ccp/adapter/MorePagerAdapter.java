package com.jh.ccp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 聊天“更多”面板的分页：每页一个已经建好的 View
 */
public class MorePagerAdapter extends PagerAdapter {
	/**
	 * The same View objects are reused for every instantiate and destroy; they are never rebuilt.
	 */
	private final ArrayList<View> views;

	public MorePagerAdapter(Context context, ArrayList<View> views) {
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
		View view = views.get(position);
		// addView fails if the view still has a parent, so destroyItem must remove it before the
		// page can be shown again.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
