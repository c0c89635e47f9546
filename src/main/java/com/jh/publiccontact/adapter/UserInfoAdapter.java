package com.jh.publiccontact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jh.publiccontact.domain.UserInfo;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * 用户资料的各项：名称与值
 */
public class UserInfoAdapter extends BaseAdapter {
	private final Context context;
	private final List<UserInfo> list;

	public UserInfoAdapter(Context context, List<UserInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public UserInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids change whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// All rows share one layout, so a recycled view already has both text views; only a null
		// convertView is inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cc_view_user_info_item, null);
		}
		((TextView) convertView.findViewById(R.id.tv_info_key)).setText(list.get(position).getKey());
		((TextView) convertView.findViewById(R.id.tv_info_value)).setText(list.get(position).getValue());
		return convertView;
	}
}
