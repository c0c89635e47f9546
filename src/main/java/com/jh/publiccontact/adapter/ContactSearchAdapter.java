package com.jh.publiccontact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jh.publiccontact.domain.SearchItem;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人搜索结果：每组第一行上显示分组名，“更多”行显示“更多…”
 */
public class ContactSearchAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * A separate copy, so the caller's list is untouched. The constructor needs a non-null list,
	 * since addAll(null) throws.
	 */
	private final List<SearchItem> list = new ArrayList<SearchItem>();

	public ContactSearchAdapter(Context context, List<SearchItem> list) {
		this.context = context;
		this.list.addAll(list);
	}

	/**
	 * A null list clears the results instead of failing.
	 */
	public void notifyDataSetChanged(List<SearchItem> items) {
		list.clear();
		if (items != null) {
			list.addAll(items);
		}
		notifyDataSetChanged();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the row's root layout params are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_contact_search, null);
		}
		SearchItem item = list.get(position);
		// The header shows on the first row of each run of the same group, so items must be
		// grouped together. For groups A, A, B, headers show on rows 0 and 2. getBelongGroup must
		// not return null.
		boolean first = position == 0 || !item.getBelongGroup().equals(list.get(position - 1).getBelongGroup());
		TextView group = (TextView) convertView.findViewById(R.id.tv_search_group);
		// Visibility is set on every call because recycled rows may come from another position.
		group.setVisibility(first ? View.VISIBLE : View.GONE);
		group.setText(item.getBelongGroup());
		((TextView) convertView.findViewById(R.id.tv_search_title)).setText(item.isMore()
				? context.getString(R.string.str_search_more, item.getBelongGroup()) : item.getTitle());
		return convertView;
	}
}
