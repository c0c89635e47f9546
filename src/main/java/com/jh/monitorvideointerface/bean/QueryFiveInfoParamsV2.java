/*
 * Carries the same four string identifiers as QueryFiveInfoParams but is a separate type, so
 * neither can be passed where the other is expected; each field starts null and is returned as
 * last set.
 */
package com.jh.monitorvideointerface.bean;

public class QueryFiveInfoParamsV2 {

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
