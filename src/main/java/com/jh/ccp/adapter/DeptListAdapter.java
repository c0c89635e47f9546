package com.jh.ccp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jh.ccp.activity.ContactDetailsActivity;
import com.jh.ccp.activity.DeptListActivity;
import com.jh.ccp.bean.DeptListElement;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.message.DeptPositionListener;
import com.jh.ccp.view.HeaderView;
import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织树列表：list 为当前展开可见的节点（部门在前、展开后其下级紧随其后）。点部门展开或收起；
 * 选择模式下点选择框交给 OnElementCheckListener，浏览模式下点人员打开人员详情。
 */
public class DeptListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Shared with TreeElementIconClickListener, which inserts and removes entries in this same
	 * list in place; getCount and getView always read it live.
	 */
	private ArrayList<DeptListElement> list;
	private boolean showCheckBox;
	private DeptPositionListener positionListener;
	private DeptListActivity.OnElementCheckListener checkListener;
	/** 列表滚动中不加载头像 */
	public boolean isScroll = false;

	public DeptListAdapter(Context context, ArrayList<DeptListElement> list, boolean showCheckBox) {
		this.context = context;
		this.list = list;
		this.showCheckBox = showCheckBox;
	}

	public void setPositionListener(DeptPositionListener listener) {
		positionListener = listener;
	}

	public void setElementCheckListener(DeptListActivity.OnElementCheckListener listener) {
		checkListener = listener;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public DeptListElement getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift whenever a department above is expanded or collapsed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_contacts, null);
		}
		final DeptListElement element = list.get(position);
		HeaderView header = (HeaderView) convertView.findViewById(R.id.header_view);
		TextView name = (TextView) convertView.findViewById(R.id.tv_user_name);
		final CheckBox check = (CheckBox) convertView.findViewById(R.id.chb_select);
		convertView.findViewById(R.id.tag).setVisibility(View.GONE);
		// Indent of 16 dp per tree level; for example, level 2 gives 32 dp.
		convertView.setPadding(DensityUtil.dip2px(context, 16 * element.getLevel()), 0, 0, 0);
		name.setText(element.getTitle());
		if (element.getObject() instanceof UserInfoDTO) {
			UserInfoDTO user = (UserInfoDTO) element.getObject();
			if (!isScroll) {
				header.setImageResource(user.getHeaderIcon(), user.getName());
			}
		} else {
			header.setImageResId(null, R.drawable.bumentouxiang);
		}
		check.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
		check.setChecked(element.isChecked());
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 由监听者决定是否选中（人数上限），先还原框的状态
				check.setChecked(element.isChecked());
				if (checkListener != null) {
					checkListener.OnElementCheck(v, element, check);
				}
			}
		});
		// The position is captured at bind time. It stays valid because every expand or collapse
		// calls notifyDataSetChanged, which rebinds the visible rows.
		if (element.isHasChild()) {
			convertView.setOnClickListener(new TreeElementIconClickListener(context, list, this, position,
					positionListener, true));
		} else {
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// In selection mode, tapping a leaf row acts as tapping its checkbox, so the
					// listener's limit rule applies here as well.
					if (showCheckBox) {
						check.performClick();
					} else if (element.getObject() instanceof UserInfoDTO) {
						android.os.Bundle bundle = new android.os.Bundle();
						// The "contact_details" value names the key under which the bean is
						// stored.
						bundle.putString("contact_details", "contact_details_bean");
						bundle.putSerializable("contact_details_bean", (UserInfoDTO) element.getObject());
						ContactDetailsActivity.startActivity(context, bundle);
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * 展开或收起 position 处的部门：展开时把下级插到它后面，收起时去掉它之下的全部可见节点
	 */
	public static class TreeElementIconClickListener implements View.OnClickListener {
		private ArrayList<DeptListElement> list;
		private DeptListAdapter adapter;
		private int position;
		private DeptPositionListener positionListener;
		/** 展开后把列表滚到这个部门 */
		private boolean scroll;

		public TreeElementIconClickListener(Context context, ArrayList<DeptListElement> list, DeptListAdapter adapter,
				int position, DeptPositionListener positionListener, boolean scroll) {
			this.list = list;
			this.adapter = adapter;
			this.position = position;
			this.positionListener = positionListener;
			this.scroll = scroll;
		}

		@Override
		public void onClick(View v) {
			DeptListElement element = list.get(position);
			if (element.isExpanded()) {
				element.setExpanded(false);
				int level = element.getLevel();
				// The visible descendants are the run of deeper-level rows right after this
				// department. For example, collapsing a level-1 department removes the level-2 and
				// level-3 rows below it, up to the next row at level 1 or above. Each removed node
				// is reset to collapsed.
				while (position + 1 < list.size() && list.get(position + 1).getLevel() > level) {
					DeptListElement removed = list.remove(position + 1);
					removed.setExpanded(false);
				}
			} else {
				element.setExpanded(true);
				List<DeptListElement> children = element.getChildList();
				// Only direct children are inserted, directly after the department; deeper levels
				// wait for their own expand.
				list.addAll(position + 1, children);
			}
			adapter.notifyDataSetChanged();
			if (scroll && positionListener != null) {
				// Reports the department's own position so the list can scroll back to it.
				positionListener.onMyPositionChange(position);
			}
		}
	}
}
