package com.jh.framework.selfnote.model;

/**
 * 取全部标签的请求：应用（StoreId）和用户
 */
public class SelectNoteReq {

    /**
     * The capitalised names become the JSON keys of the request.
     */
    private String StoreId;
    private String UserId;

    public void setStoreId(String StoreId) {
        this.StoreId = StoreId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }
}
