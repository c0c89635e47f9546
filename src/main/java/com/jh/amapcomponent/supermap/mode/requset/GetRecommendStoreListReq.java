/*
 * Request bean that does not extend MapBaseRequest, carrying code, level, map id, organization,
 * app and user ids for a recommended store list. Its setters store values unchecked.
 */
package com.jh.amapcomponent.supermap.mode.requset;

public class GetRecommendStoreListReq {

    /**
     * Code : string
     * Level : 0
     * MapId : 4b50c874-5dd6-4fed-bd5a-935bb7decd9c
     * OrgId : 1
     * AppId : 组件需要动态接收
     * UserId : 组件需要动态接收
     */

    private String Code;
    /**
     * Level is a primitive, so it reads 0 until set, while the String fields read null until set.
     */
    private int Level;
    private String MapId;
    private String OrgId;
    private String AppId;
    private String UserId;

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int Level) {
        this.Level = Level;
    }

    public String getMapId() {
        return MapId;
    }

    public void setMapId(String MapId) {
        this.MapId = MapId;
    }

    public String getOrgId() {
        return OrgId;
    }

    public void setOrgId(String OrgId) {
        this.OrgId = OrgId;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String AppId) {
        this.AppId = AppId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }
}
