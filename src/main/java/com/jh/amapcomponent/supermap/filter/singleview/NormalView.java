/*
 * Checkbox filter section that lists a column's field items in a vertical RecyclerView inside the
 * panel, drawn by AmapFillterItemAdapter. Tapping an item flips the isSelected flag on that item's
 * bean and redraws the list. resetView does nothing, so selections stay as they are on reset.
 */
package com.jh.amapcomponent.supermap.filter.singleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.jh.amapcomponent.supermap.adapters.AmapFillterItemAdapter;
import com.jh.amapcomponent.supermap.filter.inter.AFilterView;
import com.jh.amapcomponent.supermap.mode.response.ResMapFilterData;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.publicintelligentsupersion.views.FullyLinearLayoutManager;
import com.pelmedor.commonlib.R;

/**
 * 复选框
 */
public class NormalView extends AFilterView implements AmapFillterItemAdapter.OnFillterListener{

    private Context mContext;
    private RecyclerView rvMapState;
    private TextView mTitle;
    private AmapFillterItemAdapter aFillterStore;
    private ResMapFilterData.ColumnItemsBean data;

    public NormalView(Context context) {
        super(context);
        initViews(context);
    }

    public NormalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @Override
    public void setData(ResMapFilterData.ColumnItemsBean data) {
        this.data = data;
        // Needs non-null data, because the column name and item list are read directly.
        TextUtil.setTextViewValue(mTitle ,data.getColumn_Name() ,"选择筛选项");
        aFillterStore.setData(data.getData_FieldItem());
    }

    @Override
    public void resetView() {

    }

    private void initViews(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_filter_normal, this, true);
        rvMapState = (RecyclerView) findViewById(R.id.rv_amap_state);
        mTitle = (TextView) findViewById(R.id.text_title);
        aFillterStore = new AmapFillterItemAdapter(getContext() , this , null);
        // The list's layout manager is FullyLinearLayoutManager rather than a plain
        // LinearLayoutManager.
        rvMapState.setLayoutManager(new FullyLinearLayoutManager(getContext()));
        rvMapState.setAdapter(aFillterStore);
        // With nested scrolling off, the list scrolls along with the enclosing panel instead of on
        // its own.
        rvMapState.setNestedScrollingEnabled(false);
        rvMapState.setHasFixedSize(true);
    }

    @Override
    public void onItemCheck(int position) {
        // The position indexes the column's item list directly, so the adapter rows must match
        // that list in order, and setData must run first.
        data.getData_FieldItem().get(position).setIsSelected(!data.getData_FieldItem().get(position).isIsSelected());
        aFillterStore.notifyDataSetChanged();
    }
}
