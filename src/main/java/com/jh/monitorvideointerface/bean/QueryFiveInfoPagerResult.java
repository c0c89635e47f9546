/*
 * Mutable holder for a paged list of records: two int counters, a success flag, a message and a
 * List of DataBean entries. Getters return exactly what setters stored, and nothing ties the
 * counters to the list; PageRow and PageCount are never compared with Data.size() or with each
 * other. An unset instance has zero counters, a false flag and a null message and list. The nested
 * DataBean carries the same fields as the record in QueryAllFiveInfoResult but is a separate type.
 */
package com.jh.monitorvideointerface.bean;

import java.util.List;

public class QueryFiveInfoPagerResult {

    /**
     * Stored as given, with no check that it is positive or that it agrees with the list; 0 is
     * also what an instance reports when it was never set.
     */
    private int PageRow;
    /**
     * Independent of PageRow and of the list; nothing in this class derives one from another, so
     * each must be set on its own.
     */
    private int PageCount;
    private boolean IsSuccess;
    private String Message;
    /**
     * setData keeps the caller's List reference, so later changes to that list show through
     * getData, and getData hands out the same mutable list. Null means no list was set, which is
     * not the same as an empty list.
     */
    private List<DataBean> Data;

    public int getPageRow() {
        return PageRow;
    }

    public void setPageRow(int PageRow) {
        this.PageRow = PageRow;
    }

    public int getPageCount() {
        return PageCount;
    }

    public void setPageCount(int PageCount) {
        this.PageCount = PageCount;
    }


    /**
     * Because the getter is "is" plus the capitalised field name, the JavaBeans boolean convention
     * names its property isSuccess.
     */
    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Static and separate from the DataBean types in the other result classes, so entries from
     * this list cannot be assigned to those records.
     */
    public static class DataBean {

        private String AppId;
        private String BusinessTypeId;
        private String FlCityCode;
        private String FlDistrictCode;
        private String FlFaceImagePath;
        private String Id;
        /**
         * Primitive doubles default to 0.0, so a missing latitude, longitude or FlVideoLength
         * cannot be told apart from a real 0.0.
         */
        private double FlLatitude;
        private String FlLocation;
        private String FlLocationImagePath;
        private double FlLongitude;
        private String FlOriginalImagePath;
        private String FlProvinceCode;
        /**
         * Plain string; no parsing or format check is done, and the text comes back exactly as
         * stored.
         */
        private String FlSubDate;
        private String FlThumbnaiPath;
        /**
         * Plain int with no range check, reading 0 when unset.
         */
        private int FlType;
        private double FlVideoLength;
        private String OrgId;
        private String UserAccount;
        private String UserId;
        private String UserName;

        public String getFlOriginalImagePath() {
            return FlOriginalImagePath;
        }

        /**
         * The lower-case parameter name differs from the field, so the assignment writes the field
         * without this.
         */
        public void setFlOriginalImagePath(String flOriginalImagePath) {
            FlOriginalImagePath = flOriginalImagePath;
        }

        public String getFlLocationImagePath() {
            return FlLocationImagePath;
        }

        public void setFlLocationImagePath(String flLocationImagePath) {
            FlLocationImagePath = flLocationImagePath;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getAppId() {
            return AppId;
        }

        public void setAppId(String AppId) {
            this.AppId = AppId;
        }

        public String getOrgId() {
            return OrgId;
        }

        public void setOrgId(String OrgId) {
            this.OrgId = OrgId;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getUserAccount() {
            return UserAccount;
        }

        public void setUserAccount(String UserAccount) {
            this.UserAccount = UserAccount;
        }

        public String getBusinessTypeId() {
            return BusinessTypeId;
        }

        public void setBusinessTypeId(String BusinessTypeId) {
            this.BusinessTypeId = BusinessTypeId;
        }

        public int getFlType() {
            return FlType;
        }

        public void setFlType(int FlType) {
            this.FlType = FlType;
        }

        public String getFlThumbnaiPath() {
            return FlThumbnaiPath;
        }

        public void setFlThumbnaiPath(String FlThumbnaiPath) {
            this.FlThumbnaiPath = FlThumbnaiPath;
        }

        public double getFlVideoLength() {
            return FlVideoLength;
        }

        public void setFlVideoLength(double FlVideoLength) {
            this.FlVideoLength = FlVideoLength;
        }

        public String getFlFaceImagePath() {
            return FlFaceImagePath;
        }

        public void setFlFaceImagePath(String FlFaceImagePath) {
            this.FlFaceImagePath = FlFaceImagePath;
        }

        public double getFlLongitude() {
            return FlLongitude;
        }

        public void setFlLongitude(double FlLongitude) {
            this.FlLongitude = FlLongitude;
        }

        public double getFlLatitude() {
            return FlLatitude;
        }

        public void setFlLatitude(double FlLatitude) {
            this.FlLatitude = FlLatitude;
        }

        public String getFlLocation() {
            return FlLocation;
        }

        public void setFlLocation(String FlLocation) {
            this.FlLocation = FlLocation;
        }

        public String getFlProvinceCode() {
            return FlProvinceCode;
        }

        public void setFlProvinceCode(String FlProvinceCode) {
            this.FlProvinceCode = FlProvinceCode;
        }

        public String getFlCityCode() {
            return FlCityCode;
        }

        public void setFlCityCode(String FlCityCode) {
            this.FlCityCode = FlCityCode;
        }

        public String getFlDistrictCode() {
            return FlDistrictCode;
        }

        public void setFlDistrictCode(String FlDistrictCode) {
            this.FlDistrictCode = FlDistrictCode;
        }

        public String getFlSubDate() {
            return FlSubDate;
        }

        public void setFlSubDate(String FlSubDate) {
            this.FlSubDate = FlSubDate;
        }
    }
}
