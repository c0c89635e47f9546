/*
 * Holds a user record as a tree of plain mutable objects. The top level keeps an id, an int flag
 * and three lists, and the nested static classes describe stores and roles. Under each role sits a
 * chain of form works, their sections and a style detail. Every method only reads or writes one
 * field, so each value, including each list reference, is exactly what a caller last set. An unset
 * int reads 0, an unset boolean false, and an unset String, list or nested object null, so callers
 * walking the tree must test each level for null.
 */
package com.jh.jhwebview.qgp.bean;

import java.util.List;

/**
 * Static nested types are used throughout, so a store, role or section object can be built on its
 * own without an enclosing QGPUserInfoBean instance.
 */
public class QGPUserInfoBean {

    private String fwid;
    /**
     * Plain int rather than boolean; the class gives no meaning to any value, and it stays 0 until
     * setIsOpen is called.
     */
    private int isOpen;
    /**
     * Getter and setter pass this list reference through unchanged, so a caller that changes the
     * returned list changes the list held here; the same holds for mRoleBean and mUserClient.
     */
    private List<MDefStoreBean> mDefStore;
    private List<MRoleBeanBean> mRoleBean;
    /**
     * Order and duplicates are kept exactly as the caller supplied them, since the list is never
     * copied or checked.
     */
    private List<String> mUserClient;

    public String getFwid() {
        return fwid;
    }

    public void setFwid(String fwid) {
        this.fwid = fwid;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public List<MDefStoreBean> getMDefStore() {
        return mDefStore;
    }

    public void setMDefStore(List<MDefStoreBean> mDefStore) {
        this.mDefStore = mDefStore;
    }

    public List<MRoleBeanBean> getMRoleBean() {
        return mRoleBean;
    }

    public void setMRoleBean(List<MRoleBeanBean> mRoleBean) {
        this.mRoleBean = mRoleBean;
    }

    public List<String> getMUserClient() {
        return mUserClient;
    }

    public void setMUserClient(List<String> mUserClient) {
        this.mUserClient = mUserClient;
    }

    /**
     * One store entry; it carries its own operateId, userId, storeId and orgId with no check that
     * they match the outer record or any role entry.
     */
    public static class MDefStoreBean {

        private String operateId;
        private String userId;
        private String storeId;
        private int status;
        private boolean isAdmin;
        private boolean isPTAdmin;
        /**
         * Coordinates are stored as given; nothing here checks their range or relates them to
         * distance, which is an int with no stated unit.
         */
        private double latitude;
        private double longitude;
        private int distance;
        private int isOneLevel;
        private int isFormal;
        private String orgId;
        /**
         * Kept as a String, so no date parsing happens here and whatever format the caller
         * supplies is kept as is.
         */
        private String createTime;
        private String storeAppId;
        private String storeName;
        /**
         * A per-entry flag; nothing here keeps at most one entry selected, so several entries in a
         * list can be true at once.
         */
        private boolean isSelect;

        public String getOperateId() {
            return operateId;
        }

        public void setOperateId(String operateId) {
            this.operateId = operateId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * The boolean getters are named isIsAdmin, isIsPTAdmin and isIsSelect, so by bean naming
         * rules their property names come out as isAdmin, isPTAdmin and isSelect, matching the
         * fields.
         */
        public boolean isIsAdmin() {
            return isAdmin;
        }

        public void setIsAdmin(boolean isAdmin) {
            this.isAdmin = isAdmin;
        }

        public boolean isIsPTAdmin() {
            return isPTAdmin;
        }

        public void setIsPTAdmin(boolean isPTAdmin) {
            this.isPTAdmin = isPTAdmin;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public int getIsOneLevel() {
            return isOneLevel;
        }

        public void setIsOneLevel(int isOneLevel) {
            this.isOneLevel = isOneLevel;
        }

        public int getIsFormal() {
            return isFormal;
        }

        public void setIsFormal(int isFormal) {
            this.isFormal = isFormal;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getStoreAppId() {
            return storeAppId;
        }

        public void setStoreAppId(String storeAppId) {
            this.storeAppId = storeAppId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public boolean isIsSelect() {
            return isSelect;
        }

        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }
    }

    /**
     * One role entry; besides keys such as storeId and orgId it holds a list of form works, which
     * leads down through sections to a style detail.
     */
    public static class MRoleBeanBean {

        private String operateId;
        private String orgId;
        private String storeId;
        private String userType;
        /**
         * These fields start with a capital letter, unlike the others in the class, and the
         * getters and setters keep that spelling, so any code that maps by field name must use Id,
         * Code, Name and the rest exactly.
         */
        private String Id;
        private String Code;
        private String Name;
        private String RoleTypeClient;
        private String EBCOrganizationId;
        /**
         * isSelect and isShow are independent flags; setting one has no effect on the other.
         */
        private boolean isSelect;
        private boolean isShow;

        /**
         * Null until setFormWorkList is called; the getter returns the stored reference, so an
         * empty list and a missing list stay distinguishable.
         */
        private List<FormWorkListBean> FormWorkList;

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public String getEBCOrganizationId() {
            return EBCOrganizationId;
        }

        public void setEBCOrganizationId(String EBCOrganizationId) {
            this.EBCOrganizationId = EBCOrganizationId;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getRoleTypeClient() {
            return RoleTypeClient;
        }

        public void setRoleTypeClient(String RoleTypeClient) {
            this.RoleTypeClient = RoleTypeClient;
        }

        public boolean isIsSelect() {
            return isSelect;
        }

        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        public boolean isIsShow() {
            return isShow;
        }

        public void setIsShow(boolean isShow) {
            this.isShow = isShow;
        }

        public String getOperateId() {
            return operateId;
        }

        public void setOperateId(String operateId) {
            this.operateId = operateId;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public List<FormWorkListBean> getFormWorkList() {
            return FormWorkList;
        }

        public void setFormWorkList(List<FormWorkListBean> FormWorkList) {
            this.FormWorkList = FormWorkList;
        }

        /**
         * A form work entry within a role: an id, an int open flag and its sections, kept in the
         * order the list holds them.
         */
        public static class FormWorkListBean {
            private String FWID;
            private int IsOpen;

            private List<FormWorkSectionListBean> FormWorkSectionList;

            public String getFWID() {
                return FWID;
            }

            public void setFWID(String FWID) {
                this.FWID = FWID;
            }

            public int getIsOpen() {
                return IsOpen;
            }

            public void setIsOpen(int IsOpen) {
                this.IsOpen = IsOpen;
            }

            public List<FormWorkSectionListBean> getFormWorkSectionList() {
                return FormWorkSectionList;
            }

            public void setFormWorkSectionList(List<FormWorkSectionListBean> FormWorkSectionList) {
                this.FormWorkSectionList = FormWorkSectionList;
            }

            /**
             * One section of a form work; SID here and SID in StyleLibrariesDetailBean are
             * separate fields, and nothing keeps them equal.
             */
            public static class FormWorkSectionListBean {
                private String FWSID;
                private String SCode;
                private String SID;
                private String IconUrl;
                private String HandleType;

                /**
                 * A single nested object rather than a list; it stays null unless set, so code
                 * reading its SID or AssemblyList must check it first.
                 */
                private StyleLibrariesDetailBean StyleLibrariesDetail;

                public String getFWSID() {
                    return FWSID;
                }

                public void setFWSID(String FWSID) {
                    this.FWSID = FWSID;
                }

                public String getSCode() {
                    return SCode;
                }

                public void setSCode(String SCode) {
                    this.SCode = SCode;
                }

                public String getSID() {
                    return SID;
                }

                public void setSID(String SID) {
                    this.SID = SID;
                }

                public String getIconUrl() {
                    return IconUrl;
                }

                public void setIconUrl(String IconUrl) {
                    this.IconUrl = IconUrl;
                }

                public String getHandleType() {
                    return HandleType;
                }

                public void setHandleType(String HandleType) {
                    this.HandleType = HandleType;
                }

                public StyleLibrariesDetailBean getStyleLibrariesDetail() {
                    return StyleLibrariesDetail;
                }

                public void setStyleLibrariesDetail(StyleLibrariesDetailBean StyleLibrariesDetail) {
                    this.StyleLibrariesDetail = StyleLibrariesDetail;
                }

                public static class StyleLibrariesDetailBean {
                    private String SID;
                    /**
                     * Wildcard element type: reading an element yields Object and needs a cast by
                     * the caller, and through this type nothing but null can be added.
                     */
                    private List<?> AssemblyList;

                    public String getSID() {
                        return SID;
                    }

                    public void setSID(String SID) {
                        this.SID = SID;
                    }

                    public List<?> getAssemblyList() {
                        return AssemblyList;
                    }

                    public void setAssemblyList(List<?> AssemblyList) {
                        this.AssemblyList = AssemblyList;
                    }
                }
            }
        }
    }
}
