/*
 * Request body for the note-setting lookup; checkSelfNoteWork fills only AppId and ConfigType (set
 * to 1).
 */
package com.jh.framework.selfnote.model;

public class GetNoteSettingReq {
    /**
     * ConfigType : 1
     * OrgId : string
     * AppId : string
     * UserId : string
     * ClientType : 0
     * RoleType : 0
     * RoleId : string
     */

    private int ConfigType;
    /**
     * In the one request built here, the string fields stay null and ClientType and RoleType stay
     * 0, because only AppId and ConfigType are set.
     */
    private String OrgId;
    private String AppId;
    private String UserId;
    private int ClientType;
    private int RoleType;
    private String RoleId;

    public int getConfigType() {
        return ConfigType;
    }

    public void setConfigType(int ConfigType) {
        this.ConfigType = ConfigType;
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

    public int getClientType() {
        return ClientType;
    }

    public void setClientType(int ClientType) {
        this.ClientType = ClientType;
    }

    public int getRoleType() {
        return RoleType;
    }

    public void setRoleType(int RoleType) {
        this.RoleType = RoleType;
    }

    public String getRoleId() {
        return RoleId;
    }

    public void setRoleId(String RoleId) {
        this.RoleId = RoleId;
    }
}
