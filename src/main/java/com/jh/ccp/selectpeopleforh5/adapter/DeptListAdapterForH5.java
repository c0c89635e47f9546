package com.jh.ccp.selectpeopleforh5.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.jh.ccp.activity.DeptListActivity;
import com.jh.ccp.adapter.DeptListAdapter;
import com.jh.ccp.bean.DeptListElement;
import com.jh.ccp.message.DeptPositionListener;
import com.jh.ccp.selectpeopleforh5.activity.DeptListActivityForH5;
import com.jh.ccp.utils.SingleMoreBtnStyleUtils;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;

/**
 * 网页选人的组织树：与组织树列表相同，单选时选择框为单选钮，勾选交给网页选人界面的监听
 */
public class DeptListAdapterForH5 extends DeptListAdapter {
	/**
	 * Passed unchanged to setSMBtnStyle for every row.
	 */
	private final String isSingleChange;

	public DeptListAdapterForH5(Context context, ArrayList<DeptListElement> list, boolean showCheckBox,
			String isSingleChange) {
		super(context, list, showCheckBox);
		this.isSingleChange = isSingleChange;
	}

	/**
	 * Wraps the H5 listener type in the parent's listener type and forwards every call unchanged.
	 * Each call installs a new wrapper.
	 */
	public void setElementCheckListener(final DeptListActivityForH5.OnElementCheckListener listener) {
		super.setElementCheckListener(new DeptListActivity.OnElementCheckListener() {
			@Override
			public void OnElementCheck(View view, DeptListElement element, CheckBox checkBox) {
				listener.OnElementCheck(view, element, checkBox);
			}
		});
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// Applied on every getView, not only on inflation, so recycled rows from the parent also
		// get this screen's style.
		SingleMoreBtnStyleUtils.setSMBtnStyle(view.getContext(), (CheckBox) view.findViewById(R.id.chb_select),
				isSingleChange);
		return view;
	}

	/**
	 * 展开或收起 position 处的部门
	 */
	public static class TreeElementIconClickListener extends DeptListAdapter.TreeElementIconClickListener {
		public TreeElementIconClickListener(Context context, ArrayList<DeptListElement> list, DeptListAdapter adapter,
				int position, DeptPositionListener positionListener, boolean scroll) {
			super(context, list, adapter, position, positionListener, scroll);
		}
	}
}
