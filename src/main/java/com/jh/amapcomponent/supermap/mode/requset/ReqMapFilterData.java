/*
 * Request bean for map filter data: organization, app, user, client type and role context, plus a
 * list pairing map ids with template ids. It does not extend MapBaseRequest, so it carries its own
 * app and user ids. Values are stored as set, with no checks.
 */
package com.jh.amapcomponent.supermap.mode.requset;

import java.util.List;

public class ReqMapFilterData {
    private String OrgId;
    private String AppId;
    private String UserId;
    /**
     * ClientType and RoleType are primitives and read 0 until set.
     */
    private int ClientType;
    private int RoleType;
    private String RoleId;
    /**
     * Each entry names one map and its template. The getter hands back the stored list itself, and
     * a list never set stays null.
     */
    private List<MapTemplateColumnListBean> MapTemplateColumnList;

    public String getOrgId() {
        return OrgId;
    }

    public void setOrgId(String orgId) {
        OrgId = orgId;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public int getClientType() {
        return ClientType;
    }

    public void setClientType(int clientType) {
        ClientType = clientType;
    }

    public int getRoleType() {
        return RoleType;
    }

    public void setRoleType(int roleType) {
        RoleType = roleType;
    }

    public String getRoleId() {
        return RoleId;
    }

    public void setRoleId(String roleId) {
        RoleId = roleId;
    }

    public List<MapTemplateColumnListBean> getMapTemplateColumnList() {
        return MapTemplateColumnList;
    }

    public void setMapTemplateColumnList(List<MapTemplateColumnListBean> mapTemplateColumnList) {
        MapTemplateColumnList = mapTemplateColumnList;
    }

    /**
     * Pairs a map id with a template id; either reads null if unset.
     */
    public static class MapTemplateColumnListBean {
        /**
         * MapId : 89029FEA-6884-4B68-9374-C22E25D33CCE
         * TempId : 1BEA54E3-B5D1-493D-8E5E-15EC3615DFBB
         */

        private String MapId;
        private String TempId;

        public String getMapId() {
            return MapId;
        }

        public void setMapId(String mapId) {
            MapId = mapId;
        }

        public String getTempId() {
            return TempId;
        }

        public void setTempId(String tempId) {
            TempId = tempId;
        }
    }
}
