package com.jh.amapcomponent.supermap.mode.requset;

/**
 * 询问地图分类是否需要登录
 */
public class CheckLoginRequest extends MapBaseRequest {
    /**
     * Call setDefeatData as well to fill AppId and UserId.
     */
    private String MapCategoryId;
    private String OrgId;

    public void setMapCategoryId(String mapCategoryId) {
        MapCategoryId = mapCategoryId;
    }

    public void setOrgId(String orgId) {
        OrgId = orgId;
    }
}
