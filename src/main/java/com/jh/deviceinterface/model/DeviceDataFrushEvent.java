package com.jh.deviceinterface.model;

/**
 * 设备数据变化后让网页执行的脚本
 */
public class DeviceDataFrushEvent {
    /**
     * There is no setter, so outside reflection or deserialization this stays null.
     */
    private String jsToWeb;

    public String getJsToWeb() {
        return jsToWeb;
    }
}
