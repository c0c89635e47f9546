package com.jh.amapcomponent.supermap.mode.requset;

/**
 * 单个门店详情的请求
 */
public class ReqSingleDetail {
    /**
     * Does not extend MapBaseRequest, so AppId and UserId must be set here by hand.
     */
    private String StoreId;
    private String AppId;
    private String UserId;

    public void setStoreId(String storeId) {
        StoreId = storeId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
