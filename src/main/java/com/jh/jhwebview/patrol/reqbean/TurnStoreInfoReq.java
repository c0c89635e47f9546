package com.jh.jhwebview.patrol.reqbean;

/**
 * 按门店 Id 查门店所属应用的请求
 */
public class TurnStoreInfoReq {
    private String storeId;
    private String type;

    public TurnStoreInfoReq(String storeId, String type) {
        this.storeId = storeId;
        this.type = type;
    }
}
