/*
 * Holds the outcome of a query for one record: a success flag, a message, and a nested DataBean
 * with the record's ids, user details, media paths, coordinates, region codes and a date string.
 * Every member is a plain getter or setter with no validation or conversion, so values come back
 * exactly as they were stored. Unset object fields read as null, and unset numeric and boolean
 * fields read as 0, 0.0 or false.
 */
package com.jh.monitorvideointerface.bean;

public class QueryOriginalFiveInfoResult {

    /**
     * Stays null until setData is called, and getData returns it whether or not IsSuccess is true,
     * so callers should check the flag and null themselves.
     */
    private DataBean Data;
    private boolean IsSuccess;
    private String Message;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * The getter is named isIsSuccess because the boolean field already starts with "Is". It reads
     * false until setIsSuccess(true) is called.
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

    /**
     * Static nested class, so a DataBean can be created and filled without an enclosing result
     * object.
     */
    public static class DataBean {

        private String Id;
        private String AppId;
        private String OrgId;
        private String UserId;
        private String UserName;
        private String UserAccount;
        private String BusinessTypeId;
        /**
         * A primitive int, so a record whose type was never set reads as 0 and can't be told apart
         * from an explicit 0.
         */
        private int FlType;
        private String FlThumbnaiPath;
        /**
         * This and the two coordinates are primitive doubles defaulting to 0.0, so a record with
         * no position reads as longitude 0, latitude 0.
         */
        private double FlVideoLength;
        private String FlFaceImagePath;
        private double FlLongitude;
        private double FlLatitude;
        private String FlLocation;
        private String FlProvinceCode;
        private String FlCityCode;
        private String FlDistrictCode;
        /**
         * Kept as a raw String and never parsed here, so any format checking is left to the
         * caller.
         */
        private String FlSubDate;
        private String FlOriginalImagePath;

        public String getFlOriginalImagePath() {
            return FlOriginalImagePath;
        }

        /**
         * The plain assignment reaches the field because the parameter's lowercase first letter
         * makes it a different name from the field.
         */
        public void setFlOriginalImagePath(String flOriginalImagePath) {
            FlOriginalImagePath = flOriginalImagePath;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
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
