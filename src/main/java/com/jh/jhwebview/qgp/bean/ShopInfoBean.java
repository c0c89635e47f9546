package com.jh.jhwebview.qgp.bean;

/**
 * 回传给网页的店铺及角色
 */
public class ShopInfoBean {
    /**
     * Setters only: nothing in this class reads the fields back.
     */
    private String storeId;
    private String storeAppId;
    private String storeName;
    private String appId;
    private String roleName;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreAppId(String storeAppId) {
        this.storeAppId = storeAppId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
