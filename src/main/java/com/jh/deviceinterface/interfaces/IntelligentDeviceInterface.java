package com.jh.deviceinterface.interfaces;

import android.app.Activity;

/**
 * 智能设备组件：绑定或修改设备
 */
public interface IntelligentDeviceInterface {
    /**
     * activity starts the bind-or-modify flow for deviceId inside the store storeId.
     */
    void gotoBindOrModDevice(Activity activity, String storeId, String deviceId);
}
