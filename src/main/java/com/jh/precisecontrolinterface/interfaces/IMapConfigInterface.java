package com.jh.precisecontrolinterface.interfaces;

import android.content.Context;

import com.jh.precisecontrolinterface.event.MapConfigStoreImageIcon;
import com.jh.precisecontrolinterface.model.MapConfigParam;

/**
 * 精准管控组件：按角色和门店配置地图卡片的图标
 */
public interface IMapConfigInterface {
    /**
     * The result comes through callback, not a return value.
     */
    void getMapStoreImage(Context context, MapConfigParam param, MapConfigStoreImageIcon callback);
}
