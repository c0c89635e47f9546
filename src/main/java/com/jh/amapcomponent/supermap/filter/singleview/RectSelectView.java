/*
 * A filter block that shows one filter column as a three-column grid of rectangular items, with an
 * optional title and a choose link. setData stores the column and fills the title, then posts the
 * item sizing and data load to the grid so that its measured width is known. setSearchDataList
 * narrows the stored list by value, and resetView or resetThisData clear or reselect it. The
 * second constructor applies its flags only after initView has inflated the layout, because
 * setCanSelect and setCanChoose touch the inflated views. Clicking the choose text hands the
 * column and this view to the OnSelectMostListener.
 */
package com.jh.amapcomponent.supermap.filter.singleview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.amapcomponent.supermap.adapters.FilterAdapter;
import com.jh.amapcomponent.supermap.filter.inter.AFilterView;
import com.jh.amapcomponent.supermap.filter.inter.OnSelectMostListener;
import com.jh.amapcomponent.supermap.filter.view.FilterGridView;
import com.jh.amapcomponent.supermap.mode.response.ResMapFilterData;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个矩形相关
 */
public class RectSelectView extends AFilterView implements View.OnClickListener {
	private Context mContext;
	private FilterGridView mGridView;
	private FilterAdapter mAdapter;
	private TextView mTitle;
	private TextView mChoose;
	private boolean isCanChoose;
	private ResMapFilterData.ColumnItemsBean parent;
	private boolean isShowtitle = true;
	private boolean isCanSelect = false;
	/**
	 * Row mode passed to the adapter: 1 gives short items (height 40/96 of width), and any other
	 * value gives taller ones (60/96).
	 */
	private int lines;
	private int type;
	private OnSelectMostListener onSelectMost;

	/**
	 * Full item list of the current column; searches filter from it, and reset reloads or clears
	 * it.
	 */
	List<ResMapFilterData.DataFieldItemBean> list;

	public RectSelectView(Context context) {
		super(context);
		initView(context);
	}

	public RectSelectView(Context context, boolean isShowTitle,
						  boolean isCanSelect, boolean isCanChoose, int lines, int type) {
		this(context);
		this.lines = lines;
		this.type = type;
		setCanChoose( isCanChoose);
		setShowTitle(isShowTitle);
		setCanSelect(isCanSelect);
	}

	@Override
	public void resetView() {
		if (mAdapter != null) {
			resetThisData(true);
		}
	}

	@Override
	public void setOnSelectMost(OnSelectMostListener onSelectMost) {
		this.onSelectMost = onSelectMost;
	}

	private void initView(Context context) {
		mContext = context;
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(LayoutInflater.from(mContext).inflate(
				R.layout.layout_filter_left_select_other, null),layoutParams);

		mTitle = (TextView) findViewById(R.id.text_title);
		mChoose = (TextView) findViewById(R.id.text_select);
		mGridView = (FilterGridView) findViewById(R.id.gridview_filter);
		mAdapter = new FilterAdapter(context, null, R.layout.item_filter_adapter_layout);
		// isCanSelect is still false at this point; the second constructor passes the real value
		// later through setCanSelect.
		mAdapter.setIsCanSelect(isCanSelect);
		mGridView.setNumColumns(3);
		mGridView.setAdapter(mAdapter);
	}

	public void setShowTitle(boolean isShowtitle) {
		this.isShowtitle = isShowtitle;
	}
	public void setCanSelect(boolean isCanSelect) {
		this.isCanSelect = isCanSelect;
		this.mAdapter.setIsCanSelect(isCanSelect);
	}

	/**
	 * 设置数据
	 */
	@Override
	public void setData(final ResMapFilterData.ColumnItemsBean parent) {
		this.parent = parent;
		if (isShowtitle) {
			TextUtil.setTextViewValue(mTitle, parent.getColumn_Name(), "选择筛选项");
			if (parent != null
					&& !TextUtils.isEmpty(parent.chooseName)) {
				mChoose.setText(parent.chooseName);
			}
		} else {
			mTitle.setVisibility(View.GONE);
			mChoose.setVisibility(View.GONE);
		}
		list = parent
				.getData_FieldItem();

		// Posted so it runs after layout, when getWidth() returns the grid's real width rather
		// than 0.
		mGridView.post(new Runnable() {
			@Override
			public void run() {
				// Cell width is the grid width minus 18dp of spacing, split over three columns.
				// For example, at 318px wide with 18dp as 18px, (318-18)/3 = 100, so lines==1
				// gives 100x41 items and any other value gives 100x62.
				int width = (int) ((mGridView.getWidth() - TextUtil.dp2px(
						mContext, 18)) / 3f);
				if (RectSelectView.this.lines == 1) {
					mAdapter.setItemSize(width, width * 40 / 96);
				} else {
					mAdapter.setItemSize(width, width * 60 / 96);
				}
				mAdapter.setLines( RectSelectView.this.lines, RectSelectView.this.type);
				// In choose mode the items load only once the column has an initial item list;
				// otherwise they are always shown.
				if (!isCanChoose || parent.getData_FieldItemInit() != null) {
					mAdapter.setData(list);
				}
			}
		});
	}

	// 用于数据搜索
	public void setSearchDataList(String searchText) {
		// An empty query restores the full list. A non-empty one keeps the items whose value
		// contains the text, case-sensitively, and leaves the grid as it was when list is null or
		// empty.
		if (!TextUtils.isEmpty(searchText)) {
			if (list != null && list.size() > 0) {
				List<ResMapFilterData.DataFieldItemBean> listFlag = new ArrayList<>();
				for (ResMapFilterData.DataFieldItemBean dataFieldItemBean : list) {
					if (!TextUtils.isEmpty(dataFieldItemBean.getValue())
							&& dataFieldItemBean.getValue().contains(searchText)) {
						listFlag.add(dataFieldItemBean);
					}
				}
				mAdapter.setData(listFlag);
			}
		} else {
			mAdapter.setData(list);
		}
	}

	/**
	 * In choose mode, and only when an initial list exists, this drops the column's chosen items
	 * and empties the grid. Otherwise it reloads the column's items with every selected flag set
	 * to isSelect. Nothing happens before setData.
	 */
	public void resetThisData(boolean isSelect) {
		if (parent != null) {
			if (isCanChoose) {
				if (parent.getData_FieldItemInit() != null) {
					parent.setData_FieldItem((List<ResMapFilterData.DataFieldItemBean>) null);
					mAdapter.setData(null);
					list=null;
				}
			} else {
				list = parent
						.getData_FieldItem();
				if (list != null) {
					for (ResMapFilterData.DataFieldItemBean dataFieldItemBean : list) {
						dataFieldItemBean.setIsSelected(isSelect);
					}
				}
				mAdapter.setData(list);
			}
		}
	}

	public void setCanChoose(boolean canChoose) {
		this.isCanChoose = canChoose;
		// The click is wired only when enabled; disabling hides the text but keeps any listener
		// set earlier.
		if (canChoose) {
			mChoose.setVisibility(View.VISIBLE);
			mChoose.setOnClickListener(this);
		} else {
			mChoose.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the choose text can reach here, because it is the only view given this listener.
		if (v.getId() == R.id.text_select) {
			if (onSelectMost != null) {
				onSelectMost.onSelct(parent, this);
			}
		}
	}

	/**
	 * 选择监听
	 */
	public interface OnItemLinstener {
		public void onSelectState(ResMapFilterData.DataFieldItemBean item,
								  boolean isShow);
	}

	/**
	 * 设置监听
	 */
	public void setOnSelectItemListener(OnItemLinstener onSelectItemListener) {
		mAdapter.setOnItemLinstener(onSelectItemListener);
	}

}
