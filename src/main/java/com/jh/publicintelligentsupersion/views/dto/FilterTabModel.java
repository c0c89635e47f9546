package com.jh.publicintelligentsupersion.views.dto;

import java.util.List;

/**
 * 筛选栏的一个标签：标题、文字颜色和大小、箭头图片，以及点开后的筛选项。
 */
public class FilterTabModel {
    private boolean isShow;//是否显示
    private String showName;//标签标题
    private String showCode;//标签标识
    private int textSize;//文字大小（sp），0 用布局中的大小
    private String normalTextColor;//未选中文字颜色
    private String selectTextColor;//选中文字颜色
    private int normalBitmap;//未选中图片
    private int selectBitmap;//选中图片
    private List<FilterItemModel> subItems;//筛选项

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setShowCode(String showCode) {
        this.showCode = showCode;
    }

    /**
     * An unset model holds 0 here, which means the text size from the layout is kept.
     */
    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public String getNormalTextColor() {
        return normalTextColor;
    }

    public void setNormalTextColor(String normalTextColor) {
        this.normalTextColor = normalTextColor;
    }

    public String getSelectTextColor() {
        return selectTextColor;
    }

    public void setSelectTextColor(String selectTextColor) {
        this.selectTextColor = selectTextColor;
    }

    /**
     * Zero, the int default, is what an unset image field holds.
     */
    public int getNormalBitmap() {
        return normalBitmap;
    }

    public void setNormalBitmap(int normalBitmap) {
        this.normalBitmap = normalBitmap;
    }

    public int getSelectBitmap() {
        return selectBitmap;
    }

    public void setSelectBitmap(int selectBitmap) {
        this.selectBitmap = selectBitmap;
    }

    public List<FilterItemModel> getSubItems() {
        return subItems;
    }

    /**
     * The list is stored as given, not copied, so later changes to it show up here.
     */
    public void setSubItems(List<FilterItemModel> subItems) {
        this.subItems = subItems;
    }
}
