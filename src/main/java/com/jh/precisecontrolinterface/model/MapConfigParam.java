package com.jh.precisecontrolinterface.model;

/**
 * 地图卡片图标配置的参数：角色、门店、本人位置和门店位置
 */
public class MapConfigParam {
    /**
     * Public fields with no checks. self* values are the user's position and store* values the
     * store's.
     */
    public int roleCode;
    public String roleConfig;
    public int mapDataType;
    public int storeStatus;
    public String storeId;
    public String storeName;
    public String selfAddress;
    public double selfLat;
    public double selfLng;
    public double storeLat;
    public double storeLng;
    public String storeAddress;
    public boolean TimeInfo;
}
