/*
 * Holds an organization id, a login flag and a map category id on top of whatever MapBaseRequest
 * carries. Values are stored as set, with no checks.
 */
package com.jh.amapcomponent.supermap.mode.requset;

public class CategoryRequest extends MapBaseRequest {
    private String OrgId;
    private boolean IsLogin;
    private String MapCategoryId;


    public String getOrgId() {
        return OrgId;
    }

    public void setOrgId(String orgId) {
        OrgId = orgId;
    }

    /**
     * Exposes IsLogin as the bean property login.
     */
    public boolean isLogin() {
        return IsLogin;
    }

    public void setLogin(boolean login) {
        IsLogin = login;
    }

    public String getMapCategoryId() {
        return MapCategoryId;
    }

    public void setMapCategoryId(String mapCategoryId) {
        MapCategoryId = mapCategoryId;
    }
}
