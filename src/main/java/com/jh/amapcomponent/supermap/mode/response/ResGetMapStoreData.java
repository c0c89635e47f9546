package com.jh.amapcomponent.supermap.mode.response;

/**
 * 地图门店数据
 */
public class ResGetMapStoreData {

    public static class StoreBasicList {
    }
}
