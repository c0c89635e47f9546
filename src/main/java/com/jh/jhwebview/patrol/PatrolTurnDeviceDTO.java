package com.jh.jhwebview.patrol;

/**
 * 网页传来的门店设备
 */
public class PatrolTurnDeviceDTO {
    /**
     * Keys in the page's JSON must be storeId and deviceId to fill these fields.
     */
    private String storeId;
    private String deviceId;

    public String getStoreId() {
        return storeId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
