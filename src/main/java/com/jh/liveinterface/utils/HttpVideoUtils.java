/*
 * Builds request URLs: store-server paths are appended to a base address read from configuration,
 * and the video-platform URLs are fixed strings.
 */
package com.jh.liveinterface.utils;

import com.jh.common.app.application.AddressConfig;

public class HttpVideoUtils {
    public static String getIuStoreAddress() {
        // Read from AddressConfig under this key on every call; the paths below are appended
        // directly with no separator added.
        return AddressConfig.getInstance().getAddress("IuStoreAddress");
    }

    //请求校验
    public static String GetVideoPlayUrl() {
        return getIuStoreAddress() + "Pelmedor.AMP.Store.SV.StoreDetailSV.svc/GetEncryPlayUrl";
    }

    //服务校验
    public static String GetBackServiceUrl() {
        return getIuStoreAddress() + "Pelmedor.AMP.Store.SV.StoreDetailSV.svc/SynWriteBackEzive";
    }

    //获取萤石云的token地址
    public static String GetFluoriteTokenUrl() {
        return "https://open.ys7.com/api/lapp/token/get";
    }

    //获取萤石云的播放地址
    public static String GetFluoritePlayUrl() {
        return "https://open.ys7.com/api/lapp/live/address/get";
    }

    /**
     * 获取东方巷云视频的播放地址
     * @return  东方巷播放地址
     */
    public static String GetPlayInfoByIpcIdUrl() {
        return "https://api.example/api/Dftc/GetPlayInfoByIpcId";
    }


}
