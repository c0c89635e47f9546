/*
 * Filter section that shows a column's field items in a full-height list under a title, drawn by
 * BusinessOneAdapter. setData keeps the column and passes its item list to the adapter. resetView
 * marks every top item and its direct sub items as selected. Selection flags live on the column's
 * own bean objects, so a reset changes the data the caller holds as well as the display.
 */
package com.jh.amapcomponent.supermap.filter.singleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.jh.amapcomponent.supermap.filter.adapter.BusinessOneAdapter;
import com.jh.amapcomponent.supermap.filter.inter.AFilterView;
import com.jh.amapcomponent.supermap.mode.response.ResMapFilterData;
import com.jh.jhstyle.view.JHFullListView;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.pelmedor.commonlib.R;

import java.util.List;

public class BussinessView extends AFilterView {

    private Context context;
    private JHFullListView mainRcy;

    private BusinessOneAdapter businessOneAdapter;
    private List<ResMapFilterData.DataFieldItemBean> list;
    /**
     * Set by setData even when the value is null. resetThisData reads it without a null check, so
     * setData must have received a non-null column first.
     */
    private ResMapFilterData.ColumnItemsBean parent;
    private TextView mTitle;


    public BussinessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public BussinessView(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    public void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_filter_bbusiness_b, this, true);
        mainRcy = (JHFullListView) findViewById(R.id.list_bussiness);
        mTitle = (TextView) findViewById(R.id.tv_business_nick);
        businessOneAdapter = new BusinessOneAdapter(context);
        mainRcy.setAdapter(businessOneAdapter);
    }

    public void refreshData(List<ResMapFilterData.DataFieldItemBean> stringList) {
        if (businessOneAdapter != null) {
            // The list is stored only while the adapter exists, which initView ensures in both
            // constructors.
            this.list = stringList;
            businessOneAdapter.refreshData(stringList);
        }
    }

    public List<ResMapFilterData.DataFieldItemBean> getData() {
        return list;
    }

    @Override
    public void setData(ResMapFilterData.ColumnItemsBean columnItemsBean) {
        this.parent =  columnItemsBean;
        // A null column leaves the title and list unchanged, but still clears parent.
        if (columnItemsBean != null) {
            TextUtil.setTextViewValue(mTitle, columnItemsBean.getColumn_Name(), "筛选选项");
            refreshData(columnItemsBean.getData_FieldItem());
        }
    }


    /**
     * 重新绘制当前 这个 View
     *
     * @param isSelect 是否是 全部
     */
    public void resetThisData(boolean isSelect) {
        // Goes two levels deep, covering top items and their direct sub items; deeper sub levels
        // are not touched. For example, 2 items with 3 sub items each set 8 flags.
        List<ResMapFilterData.DataFieldItemBean> mStoreFillters = parent.getData_FieldItem();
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
            if (businessOneAdapter != null) {
                businessOneAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void resetView() {
        // The default state is everything selected.
        resetThisData(true);
    }

}
