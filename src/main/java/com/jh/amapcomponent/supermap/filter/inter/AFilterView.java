/*
 * Base class for one section of the map filter panel. Each subclass is a LinearLayout that shows
 * one filter column from ResMapFilterData, can be restored to its default state, and can
 * optionally handle select-most listeners and confirm state.
 */
package com.jh.amapcomponent.supermap.filter.inter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jh.amapcomponent.supermap.mode.response.ResMapFilterData;

public abstract class AFilterView extends LinearLayout {
    public AFilterView(Context context) {
        super(context);
        // Only the code-built constructor sets full-width, wrap-height layout params. Instances
        // inflated from XML keep the params from their layout.
        setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public AFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置 data
     * @param itemsBean 筛选项数据
     */
    public abstract void setData(ResMapFilterData.ColumnItemsBean itemsBean);


    /**
     * 恢复 默认状态
     */
    public abstract void resetView();

    /**
     * 默认不处理，子类按需覆盖
     * @param onSelect 监听
     */
    public void setOnSelectMost(OnSelectMostListener onSelect){

    }

    /**
     * 默认不处理，子类按需覆盖
     * @param isSure 选中状态
     */
    public void onSelectState(boolean isSure){
    }
}
