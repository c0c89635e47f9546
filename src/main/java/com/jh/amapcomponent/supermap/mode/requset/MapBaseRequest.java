package com.jh.amapcomponent.supermap.mode.requset;

import com.jh.amapcomponent.supermap.utils.ParamUtils;

import java.io.Serializable;

/**
 * 地图接口请求的公共参数：应用、用户
 */
public class MapBaseRequest implements Serializable {
    private String AppId;
    private String UserId;

    /**
     * 填入当前应用和用户，取不到的参数为""
     */
    public void setDefeatData() {
        // A missing app or user id becomes "", never null.
        AppId = valueOf(ParamUtils.getAppId());
        UserId = valueOf(ParamUtils.getUserId());
    }

    private static String valueOf(String value) {
        return value == null ? "" : value;
    }
}
