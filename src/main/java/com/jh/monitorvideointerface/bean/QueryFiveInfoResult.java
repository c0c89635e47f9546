/*
 * Mutable holder pairing a success flag and message with one DataBean record, shaped like
 * QueryAllFiveInfoResult except that this record has no FlOriginalImagePath field. Getters return
 * exactly what the setters stored, with no derived values and no required call order. Unset
 * strings and the record are null, the flag is false and numeric fields are zero.
 */
package com.jh.monitorvideointerface.bean;

public class QueryFiveInfoResult {

    /**
     * Null until setData runs; afterwards getData returns that same instance, so later edits to it
     * are seen through this result.
     */
    private DataBean Data;
    /**
     * Primitive, so a never-set flag reads as false and cannot be told apart from an explicit
     * false.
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
     * The getter is "is" plus the capitalised field name, so by the JavaBeans boolean convention
     * its property is isSuccess.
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
     * Static nested type with no link to an enclosing result and distinct from the other DataBean
     * classes in this package. It has no FlOriginalImagePath, so that value cannot be kept on this
     * record at all.
     */
    public static class DataBean {

        private String AppId;
        private String BusinessTypeId;
        private String FlCityCode;
        private String FlDistrictCode;
        private String FlFaceImagePath;
        private String Id;
        /**
         * Primitive doubles start at 0.0, so an unset latitude, longitude or FlVideoLength reads
         * as 0.0, not as missing.
         */
        private double FlLatitude;
        private String FlLocation;
        private String FlLocationImagePath;
        private double FlLongitude;
        private String FlProvinceCode;
        /**
         * Held as text with no parsing or validation; whatever is stored is returned unchanged.
         */
        private String FlSubDate;
        private String FlThumbnaiPath;
        /**
         * Plain int, no range check, 0 when unset.
         */
        private int FlType;
        private double FlVideoLength;
        private String OrgId;
        private String UserAccount;
        private String UserId;
        private String UserName;

        public String getFlLocationImagePath() {
            return FlLocationImagePath;
        }

        /**
         * The parameter name differs from the field only in its first letter's case, so the bare
         * assignment still sets the field.
         */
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
