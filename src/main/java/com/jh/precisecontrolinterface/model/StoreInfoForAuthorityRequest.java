package com.jh.precisecontrolinterface.model;

/**
 * 门店权限信息的请求
 */
public class StoreInfoForAuthorityRequest {
    /**
     * Fields keep their capitalised names; renaming them changes what a field-name-based
     * serializer writes.
     */
    private String StoreId;
    private String UserId;

    public void setStoreId(String storeId) {
        StoreId = storeId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
