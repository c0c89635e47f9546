package com.jh.publiccontact.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jh.publiccontact.domain.ChooseFixItem;

import java.util.List;

/**
 * 搜索分类（通讯录、沟通消息）：图标在上、文字在下
 */
public class ChooseFixAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * The caller's list is held, not copied, so later changes to it show up on the next redraw.
	 */
	private final List<ChooseFixItem> list;

	public ChooseFixAdapter(Context context, List<ChooseFixItem> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids are not stable across changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views are cast to TextView; this holds because this adapter creates only
		// TextViews.
		TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
		ChooseFixItem item = list.get(position);
		view.setGravity(Gravity.CENTER);
		view.setText(item.getShowText());
		// The icon goes above the text; 0 leaves the other sides without a drawable.
		view.setCompoundDrawablesWithIntrinsicBounds(0, item.getImageViewId(), 0, 0);
		return view;
	}
}
