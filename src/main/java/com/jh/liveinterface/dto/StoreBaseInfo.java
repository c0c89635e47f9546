package com.jh.liveinterface.dto;

/**
 * 当前选中的门店
 */
public class StoreBaseInfo {
    private String storeId;
    private String shopAppId;
    private String appId;
    private String storeName;
    private String orgId;
    private String storeStatus;
    private String storeUrl;
    /**
     * Coordinates are primitives, so an unset store reads as 0.0, not null.
     */
    private double latitude;
    private double longitude;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getShopAppId() {
        return shopAppId;
    }

    public void setShopAppId(String shopAppId) {
        this.shopAppId = shopAppId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * orgId, status, URL and coordinates can be set but have no getters here.
     */
    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setStoreStatus(String storeStatus) {
        this.storeStatus = storeStatus;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
