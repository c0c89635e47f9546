package com.jh.precisecontrolinterface.event;

import android.view.View;

/**
 * 精准管控组件给出地图门店卡片侧边图标的回调
 */
public interface MapConfigStoreImageIcon {
    /**
     * Gives the icon resource, its click listener, and whether the icon gets a background.
     */
    void setStoreDetailView(int viewIconRes, View.OnClickListener viewClickIcon, boolean viewBackground);
}
