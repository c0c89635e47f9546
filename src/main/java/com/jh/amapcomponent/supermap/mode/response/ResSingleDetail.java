/*
 * Holds a store detail response: status fields (message, success flag, code, and Data and Detail
 * as plain strings) around one Content object that describes the store. Content carries names,
 * type ids, address, coordinates, contact and licence data, status values, app, location and
 * community ids, and a list of picture URLs. The accessors only store or return values; dates and
 * states stay raw strings, and nothing is parsed or checked.
 */
package com.jh.amapcomponent.supermap.mode.response;

import java.util.List;

/**
 * 商铺详情
 */

public class ResSingleDetail {

    /**
     * The field and its type share the name Content; Java takes the type from the nested class
     * below and the field from this declaration, so both uses resolve without clashing.
     */
    private Content Content;
    private String Message;
    private boolean IsSuccess;
    private String Code;
    /**
     * Plain strings here, unlike the Object-typed Data and Detail in the filter response, so no
     * cast is needed to read them.
     */
    private String Data;
    private String Detail;

    public void setContent(Content Content) {
        this.Content = Content;
    }

    public Content getContent() {
        return Content;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getMessage() {
        return Message;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    /**
     * Named getIsSuccess rather than the isIsSuccess used by the sibling response classes, so code
     * that reads the flag by accessor name must use this spelling here.
     */
    public boolean getIsSuccess() {
        return IsSuccess;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getCode() {
        return Code;
    }

    public void setData(String Data) {
        this.Data = Data;
    }

    public String getData() {
        return Data;
    }

    public void setDetail(String Detail) {
        this.Detail = Detail;
    }

    public String getDetail() {
        return Detail;
    }

    public static class Content {

        private String StoreName;
        private String StoreId;
        private String Name;
        private String StoreSecTypeId;
        private String StoreSecType;
        private String Address;
        /**
         * Both coordinates default to 0.0 when never set.
         */
        private double Longitude;
        private double Latitude;
        private String LinkTel;
        private String LicenceCode;
        private String LicenceStatus;
        /**
         * IssueDate and LicenseExpire are stored as unparsed strings, so comparing or formatting
         * them is left to the caller.
         */
        private String IssueDate;
        private String LicenseExpire;
        /**
         * StoreStatus is an int code while EquipmentState and LicenceStatus are strings, so each
         * status has to be tested in its own type.
         */
        private int StoreStatus;
        private String EquipmentState;
        private String StoreAppId;
        /**
         * Has a getter but no setter, so it is read-only outside this class; it holds whatever was
         * put into the field directly, or null.
         */
        private String LocationId;
        private String CommunityId;
        private String CommunityName;
        /**
         * The setter stores the list reference rather than a copy; the field stays null when no
         * pictures were supplied.
         */
        private List<String> PicUrl;

        public String getStoreName() {
            return StoreName;
        }

        public void setStoreName(String storeName) {
            StoreName = storeName;
        }

        public void setStoreId(String StoreId) {
            this.StoreId = StoreId;
        }

        public String getStoreId() {
            return StoreId;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getName() {
            return Name;
        }

        public void setStoreSecTypeId(String StoreSecTypeId) {
            this.StoreSecTypeId = StoreSecTypeId;
        }

        public String getStoreSecTypeId() {
            return StoreSecTypeId;
        }

        public void setStoreSecType(String StoreSecType) {
            this.StoreSecType = StoreSecType;
        }

        public String getStoreSecType() {
            return StoreSecType;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getAddress() {
            return Address;
        }

        public void setLongitude(double Longitude) {
            this.Longitude = Longitude;
        }

        public double getLongitude() {
            return Longitude;
        }

        public void setLatitude(double Latitude) {
            this.Latitude = Latitude;
        }

        public double getLatitude() {
            return Latitude;
        }

        public void setLinkTel(String LinkTel) {
            this.LinkTel = LinkTel;
        }

        public String getLinkTel() {
            return LinkTel;
        }

        public void setLicenceCode(String LicenceCode) {
            this.LicenceCode = LicenceCode;
        }

        public String getLicenceCode() {
            return LicenceCode;
        }

        public void setLicenceStatus(String LicenceStatus) {
            this.LicenceStatus = LicenceStatus;
        }

        public String getLicenceStatus() {
            return LicenceStatus;
        }

        public void setIssueDate(String IssueDate) {
            this.IssueDate = IssueDate;
        }

        public String getIssueDate() {
            return IssueDate;
        }

        public void setLicenseExpire(String LicenseExpire) {
            this.LicenseExpire = LicenseExpire;
        }

        public String getLicenseExpire() {
            return LicenseExpire;
        }

        public void setStoreStatus(int StoreStatus) {
            this.StoreStatus = StoreStatus;
        }

        public int getStoreStatus() {
            return StoreStatus;
        }

        public void setPicUrl(List<String> PicUrl) {
            this.PicUrl = PicUrl;
        }

        public List<String> getPicUrl() {
            return PicUrl;
        }

        public void setEquipmentState(String EquipmentState) {
            this.EquipmentState = EquipmentState;
        }

        public String getEquipmentState() {
            return EquipmentState;
        }

        public void setStoreAppId(String StoreAppId) {
            this.StoreAppId = StoreAppId;
        }

        public String getStoreAppId() {
            return StoreAppId;
        }

        public String getLocationId() {
            return LocationId;
        }

        public String getCommunityId() {
            return CommunityId;
        }

        public void setCommunityId(String communityId) {
            CommunityId = communityId;
        }

        public String getCommunityName() {
            return CommunityName;
        }

        public void setCommunityName(String communityName) {
            CommunityName = communityName;
        }
    }
}
