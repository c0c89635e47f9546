package com.jh.jhwebview.patrol.reqbean;

/**
 * 按门店应用 Id 查它加入的馆（店铺应用）的请求
 */
public class GetShopAppIdReq {
    private String appId;

    public GetShopAppIdReq(String appId) {
        this.appId = appId;
    }
}
