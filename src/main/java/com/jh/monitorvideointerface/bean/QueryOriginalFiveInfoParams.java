/*
 * Mutable holder for Id, OrgId, AppId and UserId strings, matching QueryFiveInfoParams field for
 * field yet a distinct type; each value is null until set and is returned unchanged, with no
 * checks on content or presence.
 */
package com.jh.monitorvideointerface.bean;

public class QueryOriginalFiveInfoParams {

    private String Id;
    private String OrgId;
    private String AppId;
    private String UserId;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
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
