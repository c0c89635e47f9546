/*
 * Expandable filter section whose groups are a column's field items and whose children are their
 * sub items, drawn by BusinessExpandAdpater. A select-all row flips the column's selectAll flag,
 * writes that value to every item and direct sub item, then swaps the check icon. Group taps flip
 * the bean's expand flag and notify the adapter. setData clears every expand flag first. mData
 * must be set before the select-all row is tapped or resetView is called, because both read it
 * without a null check.
 */
package com.jh.amapcomponent.supermap.filter.singleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.amapcomponent.supermap.filter.adapter.BusinessExpandAdpater;
import com.jh.amapcomponent.supermap.filter.inter.AFilterView;
import com.jh.amapcomponent.supermap.mode.response.ResMapFilterData;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * 可展开的业态筛选布局
 */
public class ClientBussinessView extends AFilterView implements View.OnClickListener {

    private Context mContext;
    private ExpandableListView rvFillters;
    private TextView mTitle;
    private ImageView selectAll;
    private List<ResMapFilterData.DataFieldItemBean> mItemDatas;
    private BusinessExpandAdpater mAmapFillterContentAdapter;
    private ResMapFilterData.ColumnItemsBean mData;


    public ClientBussinessView(Context context) {
        super(context);
        initViews(context);
    }

    public ClientBussinessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);

    }

    private void initViews(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_filter_bussiness, this, true);
        rvFillters = (ExpandableListView) findViewById(R.id.rv_fillters);
        mTitle = (TextView) findViewById(R.id.text_title);
        selectAll = (ImageView) findViewById(R.id.img_all_select);
        // The adapter starts with no data; setData supplies the list later.
        mAmapFillterContentAdapter = new BusinessExpandAdpater(getContext(), null);


        findViewById(R.id.llayout_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped first, so resetThisView and changeSelectAllBg both read the
                // new value.
                mData.setSelectAll(!mData.isSelectAll());
                resetThisView(mData.isSelectAll());
                changeSelectAllBg();
            }
        });

        rvFillters.setAdapter(mAmapFillterContentAdapter);
        rvFillters.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Ignores taps when the list is null or shorter than the tapped position.
                if (mItemDatas != null && mItemDatas.size() > groupPosition) {
                    ResMapFilterData.DataFieldItemBean flag = mItemDatas.get(groupPosition);
                    flag.setExpand(!flag.isExpand());
                    mAmapFillterContentAdapter.notifyDataSetChanged();
                }
                // Returning false lets ExpandableListView still expand or collapse the group in
                // addition to the bean flag change.
                return false;
            }
        });

    }


    @Override
    public void setData(ResMapFilterData.ColumnItemsBean mData) {
        this.mData = mData;
        // The icon is updated before the null check, so a null column shows the gray icon.
        changeSelectAllBg();
        if (mData != null) {
            if (mData.getData_FieldItem() != null) {
                List<ResMapFilterData.DataFieldItemBean> datas = mData.getData_FieldItem();
                // Starts every non-null group collapsed in the bean state.
                for (ResMapFilterData.DataFieldItemBean flag : datas) {
                    if (flag != null)
                        flag.setExpand(false);
                }
            }
        }
        mItemDatas = mData.getData_FieldItem();
        TextUtil.setTextViewValue(mTitle, mData.getColumn_Name(), "选择业态");
        mAmapFillterContentAdapter.setData(mItemDatas);
    }

    @Override
    public void resetView() {
        // Resetting forces select-all on and marks every item selected.
        mData.setSelectAll(true);
        changeSelectAllBg();
        resetThisView(true);
    }



    @Override
    public void onClick(View v) {

    }

    /**
     * Top items and their direct sub items end up with isSelect; deeper levels are not visited.
     * For example, isSelect false with 2 groups of 4 children ends with 10 cleared flags.
     */
    public void resetThisView(boolean isSelect) {
        if (mData != null && mData.getData_FieldItem() != null && mData.getData_FieldItem().size() > 0) {
            for (int i = 0; i < mData.getData_FieldItem().size(); i++) {
                ResMapFilterData.DataFieldItemBean dataFieldItemBean = mData.getData_FieldItem().get(i);
                dataFieldItemBean.setIsSelected(true);
            }
        }

        List<ResMapFilterData.DataFieldItemBean> mStoreFillters = mData.getData_FieldItem();
        if (mStoreFillters != null && mStoreFillters.size() > 0) {
            for (int i = 0; i < mStoreFillters.size(); i++) {
                ResMapFilterData.DataFieldItemBean storeFillter = mStoreFillters.get(i);
                storeFillter.setIsSelected(isSelect);
                if (storeFillter.getSubData() != null && storeFillter.getSubData().size() > 0) {
                    for (int j = 0; j < storeFillter.getSubData().size(); j++) {
                        ResMapFilterData.DataFieldItemBean filterItem = storeFillter.getSubData().get(j);
                        filterItem.setIsSelected(isSelect);
                    }
                }
            }
            // The adapter is notified only when the list is non-empty.
            mAmapFillterContentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the list's height to cover all group rows, plus the child rows of groups that will be
     * open after toggling the given group. It adds children when another group is expanded, or
     * when the given group is currently collapsed and about to open. Each view is measured at the
     * list's exact width, and its getHeight() is added to the total.
     */
    private void setListViewHeight(ExpandableListView listView,
                                   int group) {
        ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();
        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                View.MeasureSpec.EXACTLY);
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            View groupItem = listAdapter.getGroupView(i, false, null, listView);
            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

            totalHeight += groupItem.getHeight();

            if (((listView.isGroupExpanded(group)) && (i != group))
                    || ((!listView.isGroupExpanded(group)) && (i == group))) {
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter.getChildView(i, j, false, null,
                            listView);
                    listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

                    totalHeight += listItem.getHeight();
                }
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // Adds one divider between each pair of groups; for example, 3 groups with 2px dividers
        // add 4px.
        int height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
        // Totals under 10px are replaced with a fixed 200px.
        if (height < 10)
            height = 200;
        params.height = height;
        listView.setLayoutParams(params);
        listView.requestLayout();

    }


    private void changeSelectAllBg() {
        // Blue only when the column exists and selectAll is true; otherwise gray.
        if (mData != null && mData.isSelectAll()) {
            selectAll.setImageResource(R.drawable.amap_check_blue);
        } else {
            selectAll.setImageResource(R.drawable.amap_check_gray);
        }

    }



}
