package com.jh.amapcomponent.supermap.filter.inter;

import com.jh.amapcomponent.supermap.mode.response.ResMapFilterData;

/**
 * 筛选项点击“更多”时的回调：打开二级选择
 */
public interface OnSelectMostListener {
    /**
     * view is the filter view that raised the request.
     */
    void onSelct(ResMapFilterData.ColumnItemsBean bean, AFilterView view);
}
