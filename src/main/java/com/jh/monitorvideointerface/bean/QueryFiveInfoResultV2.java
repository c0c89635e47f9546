/*
 * Mutable holder pairing a success flag and message with one DataBean record whose location media
 * is a List of FlLocationPathListBean entries rather than a single path. Each entry holds its own
 * path, length, sort number and start time. Unlike the record in QueryFiveInfoResult, this record
 * has BusinessTypeName and FlFaceImageType, no record-level video length, and province, city and
 * district codes typed as Object. Nothing here orders, sums or validates the entries, and every
 * getter returns what its setter stored.
 */
package com.jh.monitorvideointerface.bean;

import java.util.List;

public class QueryFiveInfoResultV2 {

    /**
     * Null until setData runs; getData then returns that same DataBean instance, not a copy.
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
     * Named "is" plus the capitalised field, so the JavaBeans boolean convention exposes it as
     * property isSuccess; an unset flag reads as false.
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
     * Static and its own type, distinct from the DataBean classes in the other result classes, so
     * records cannot be assigned across them.
     */
    public static class DataBean {

        private String AppId;
        private String BusinessTypeId;
        private String BusinessTypeName;
        /**
         * Declared as Object, so any value can be stored here and in FlDistrictCode and
         * FlProvinceCode. A reader must check the runtime type with instanceof before treating it
         * as text or a number, because a wrong cast throws ClassCastException; the value is null
         * when unset.
         */
        private Object FlCityCode;
        private Object FlDistrictCode;
        private String FlFaceImagePath;
        /**
         * Plain int with no range check; reads 0 when never set.
         */
        private int FlFaceImageType;
        private String Id;
        /**
         * Primitive doubles default to 0.0, so an unset latitude or longitude reads as coordinate
         * 0.0.
         */
        private double FlLatitude;
        private String FlLocation;
        /**
         * The list reference is stored and returned as given; null when unset, which differs from
         * an empty list. Entries carry VideoSort, but nothing here keeps them in that order, so a
         * caller needing VideoSort order must sort the list itself.
         */
        private List<FlLocationPathListBean> FlLocationPathList;
        private double FlLongitude;
        private String FlOriginalImagePath;
        private Object FlProvinceCode;
        private String FlSubDate;
        private String FlThumbnaiPath;
        private int FlType;
        private String OrgId;
        private String UserAccount;
        private String UserId;
        private String UserName;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getAppId() {
            return AppId;
        }

        public void setAppId(String appId) {
            AppId = appId;
        }

        public String getOrgId() {
            return OrgId;
        }

        public void setOrgId(String orgId) {
            OrgId = orgId;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public String getUserAccount() {
            return UserAccount;
        }

        public void setUserAccount(String userAccount) {
            UserAccount = userAccount;
        }

        public String getBusinessTypeId() {
            return BusinessTypeId;
        }

        public void setBusinessTypeId(String businessTypeId) {
            BusinessTypeId = businessTypeId;
        }

        public String getBusinessTypeName() {
            return BusinessTypeName;
        }

        public void setBusinessTypeName(String businessTypeName) {
            BusinessTypeName = businessTypeName;
        }

        public int getFlType() {
            return FlType;
        }

        public void setFlType(int flType) {
            FlType = flType;
        }

        public String getFlFaceImagePath() {
            return FlFaceImagePath;
        }

        public void setFlFaceImagePath(String flFaceImagePath) {
            FlFaceImagePath = flFaceImagePath;
        }

        public String getFlOriginalImagePath() {
            return FlOriginalImagePath;
        }

        public void setFlOriginalImagePath(String flOriginalImagePath) {
            FlOriginalImagePath = flOriginalImagePath;
        }

        public String getFlThumbnaiPath() {
            return FlThumbnaiPath;
        }

        public void setFlThumbnaiPath(String flThumbnaiPath) {
            FlThumbnaiPath = flThumbnaiPath;
        }

        public double getFlLongitude() {
            return FlLongitude;
        }

        public void setFlLongitude(double flLongitude) {
            FlLongitude = flLongitude;
        }

        public double getFlLatitude() {
            return FlLatitude;
        }

        public void setFlLatitude(double flLatitude) {
            FlLatitude = flLatitude;
        }

        public String getFlLocation() {
            return FlLocation;
        }

        public void setFlLocation(String flLocation) {
            FlLocation = flLocation;
        }

        public Object getFlProvinceCode() {
            return FlProvinceCode;
        }

        public void setFlProvinceCode(Object flProvinceCode) {
            FlProvinceCode = flProvinceCode;
        }

        public Object getFlCityCode() {
            return FlCityCode;
        }

        public void setFlCityCode(Object flCityCode) {
            FlCityCode = flCityCode;
        }

        public Object getFlDistrictCode() {
            return FlDistrictCode;
        }

        public void setFlDistrictCode(Object flDistrictCode) {
            FlDistrictCode = flDistrictCode;
        }

        public String getFlSubDate() {
            return FlSubDate;
        }

        public void setFlSubDate(String flSubDate) {
            FlSubDate = flSubDate;
        }

        public int getFlFaceImageType() {
            return FlFaceImageType;
        }

        public void setFlFaceImageType(int flFaceImageType) {
            FlFaceImageType = flFaceImageType;
        }

        public List<FlLocationPathListBean> getFlLocationPathList() {
            return FlLocationPathList;
        }

        public void setFlLocationPathList(List<FlLocationPathListBean> flLocationPathList) {
            FlLocationPathList = flLocationPathList;
        }

        /**
         * Static, so entries exist without any DataBean. FlId is a plain string, and nothing here
         * ties it to a record's Id beyond the caller storing matching values.
         */
        public static class FlLocationPathListBean {

            private String FlId;
            private String Id;
            /**
             * Typed as Object, so its runtime type must be checked before use; null when unset.
             */
            private Object StarTime;
            /**
             * Length of this entry alone, 0.0 when unset; a total must be summed by the caller,
             * for example entries of 12.5 and 7.5 give 20.0.
             */
            private double VideoLength;
            private String VideoPath;
            /**
             * Defaults to 0, so entries whose sort was never set all tie. Collections.sort is
             * stable, so sorting with it keeps tied entries in their list order.
             */
            private int VideoSort;

            public String getId() {
                return Id;
            }

            public void setId(String id) {
                Id = id;
            }

            public String getFlId() {
                return FlId;
            }

            public void setFlId(String flId) {
                FlId = flId;
            }

            public String getVideoPath() {
                return VideoPath;
            }

            public void setVideoPath(String videoPath) {
                VideoPath = videoPath;
            }

            public Object getStarTime() {
                return StarTime;
            }

            public void setStarTime(Object starTime) {
                StarTime = starTime;
            }

            public double getVideoLength() {
                return VideoLength;
            }

            public void setVideoLength(double videoLength) {
                VideoLength = videoLength;
            }

            public int getVideoSort() {
                return VideoSort;
            }

            public void setVideoSort(int videoSort) {
                VideoSort = videoSort;
            }
        }
    }
}
