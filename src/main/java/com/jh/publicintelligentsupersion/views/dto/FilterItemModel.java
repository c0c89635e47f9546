package com.jh.publicintelligentsupersion.views.dto;

import java.util.List;

/**
 * 筛选下拉框中的一项：选中时上报 conditionKey 和 conditionValue；有 subItems 时点击展开第二级。
 */
public class FilterItemModel {
    private String conditionKey;//筛选条件的 key
    private String conditionValue;//显示的文字
    private boolean isSelect;//是否选中
    private boolean item;//是否有下一级
    private List<FilterItemModel> subItems;//下一级

    public String getConditionKey() {
        return conditionKey;
    }

    public void setConditionKey(String conditionKey) {
        this.conditionKey = conditionKey;
    }

    public String getConditionValue() {
        return conditionValue;
    }

    public void setConditionValue(String conditionValue) {
        this.conditionValue = conditionValue;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * Reports the item flag only and is not worked out from subItems, so whoever fills the model
     * has to keep the two in step.
     */
    public boolean isItem() {
        return item;
    }

    public void setItem(boolean item) {
        this.item = item;
    }

    public List<FilterItemModel> getSubItems() {
        return subItems;
    }
}
