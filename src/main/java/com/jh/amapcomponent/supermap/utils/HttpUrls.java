package com.jh.amapcomponent.supermap.utils;

import com.jh.common.app.application.AddressConfig;

/**
 * 地图图标的下载地址
 */
public class HttpUrls {

    public static String getMapIcon(String fileName) {
        // fileName is appended unchanged.
        return AddressConfig.getInstance().getAddress("IuStoreAddress") + "MapIcon/" + fileName;
    }
}
