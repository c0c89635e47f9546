/*
 * Mutable holder that pairs a success flag and a message with one nested DataBean record; nothing
 * is computed, and every getter returns exactly what its matching setter last stored. Callers or a
 * bean-style mapper fill it through the setters and read it back through the getters, with no
 * required call order. The record keeps identifiers and paths as strings, coordinates and a length
 * as doubles, and a type code as an int. Until set, strings and the nested record are null, the
 * flag is false and the numbers are zero.
 */
package com.jh.monitorvideointerface.bean;

public class QueryAllFiveInfoResult {

    /**
     * Null until setData runs; getData then returns the very instance that was passed in, so
     * changes made to that DataBean afterwards are visible through this result.
     */
    private DataBean Data;
    /**
     * Primitive, so an instance whose setIsSuccess was never called reads as false, and an unset
     * flag looks the same as an explicit false.
     */
    private boolean IsSuccess;
    private String Message;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * The name is "is" plus the capitalised field name, so under the JavaBeans boolean convention
     * the property this getter exposes is isSuccess, not IsSuccess.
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
     * Static, so a DataBean can be built without any enclosing result and holds no reference to
     * one. It is also its own type, separate from the DataBean classes nested in the other result
     * classes of this package even where their fields match, so one cannot be assigned to another.
     */
    public static class DataBean {

        private String AppId;
        private String BusinessTypeId;
        private String FlCityCode;
        private String FlDistrictCode;
        private String FlFaceImagePath;
        private String Id;
        /**
         * Primitive doubles default to 0.0, so a record whose latitude, longitude or FlVideoLength
         * was never set reads as 0.0 rather than as missing.
         */
        private double FlLatitude;
        private String FlLocation;
        private String FlLocationImagePath;
        private double FlLongitude;
        private String FlOriginalImagePath;
        private String FlProvinceCode;
        /**
         * Kept as plain text, so no date parsing or format check happens here; any string stored
         * is returned unchanged.
         */
        private String FlSubDate;
        private String FlThumbnaiPath;
        /**
         * Plain int with no range check; an unset record reports 0.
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
         * The parameter differs from the field only in the case of its first letter, so the bare
         * assignment still writes the field without needing this.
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
