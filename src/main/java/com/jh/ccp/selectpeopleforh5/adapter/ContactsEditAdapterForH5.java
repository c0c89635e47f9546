package com.jh.ccp.selectpeopleforh5.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.utils.SingleMoreBtnStyleUtils;
import com.jh.ccp.view.HeaderView;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 按拼音首字母分组的选人列表：每组第一行显示字母（"☆" 为星标人员），勾选状态取自人员本身
 */
public class ContactsEditAdapterForH5 extends BaseAdapter {
	private final Context context;
	private final String selectType;
	/**
	 * Holds its own copy: later changes to the caller's list show only after updateListView.
	 */
	private final List<UserInfoDTO> list = new ArrayList<UserInfoDTO>();
	/** 列表滚动中不加载头像 */
	public boolean isScroll = false;

	public ContactsEditAdapterForH5(Context context, String selectType) {
		this.context = context;
		this.selectType = selectType;
	}

	public void updateListView(List<UserInfoDTO> users) {
		list.clear();
		list.addAll(users);
		notifyDataSetChanged();
	}

	/**
	 * @return 首字母为 section 的第一行，没有时为 -1
	 */
	public int getPositionForSection(int section) {
		// section is compared as a char code, e.g. 65 matches "A". The list must be grouped by
		// letter for this to be the group's first row.
		for (int i = 0; i < list.size(); i++) {
			String letters = list.get(i).getSortLetters();
			if (letters != null && letters.length() > 0 && letters.charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public UserInfoDTO getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_contacts, null);
			// Styled once per inflated row. selectType "0" passes "0"; any other value, null
			// included, passes "1".
			SingleMoreBtnStyleUtils.setSMBtnStyle(context, (CheckBox) convertView.findViewById(R.id.chb_select),
					"0".equals(selectType) ? "0" : "1");
		}
		UserInfoDTO user = list.get(position);
		String letters = user.getSortLetters();
		// The letter tag shows on the first row of each run of equal sortLetters, which assumes
		// the list is sorted by letter.
		boolean first = position == 0 || !letters.equals(list.get(position - 1).getSortLetters());
		convertView.findViewById(R.id.tag).setVisibility(first ? View.VISIBLE : View.GONE);
		((TextView) convertView.findViewById(R.id.catalog)).setText(letters);
		((TextView) convertView.findViewById(R.id.tv_user_name)).setText(user.getName());
		if (!isScroll) {
			((HeaderView) convertView.findViewById(R.id.header_view)).setImageResource(user.getHeaderIcon(), user.getName());
		}
		CheckBox check = (CheckBox) convertView.findViewById(R.id.chb_select);
		// The box ignores taps, so the row click decides. The checked state is reset on every bind
		// because rows are recycled.
		check.setClickable(false);
		check.setChecked(user.isChecked());
		return convertView;
	}
}
