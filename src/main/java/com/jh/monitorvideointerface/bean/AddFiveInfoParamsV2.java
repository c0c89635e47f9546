/*
 * Serializable variant of the submission bean that replaces the single location image path and
 * video length with a list of FlLocationPathListBean entries. Each entry describes one video with
 * a start time, path, length, sort value, local path and a flag. The outer bean and its entries
 * are filled through setters and read through getters. PreviewModel's picture and video models
 * reuse the entry type for their own video lists. Neither class declares a serialVersionUID, so
 * the runtime derives one from the class shape. Adding, removing or retyping members therefore
 * prevents reading back instances that were serialized before the change.
 */
package com.jh.monitorvideointerface.bean;

import java.io.Serializable;
import java.util.List;

public class AddFiveInfoParamsV2 implements Serializable {

    private String UserId;
    private String UserName;
    private String UserAccount;
    private String BusinessTypeId;
    private int FlType;
    private int FlFaceImageType;
    private String FlFaceImagePath;
    private String FlOriginalImagePath;
    private String FlThumbnaiPath;
    private double FlLongitude;
    private double FlLatitude;
    private String FlLocation;
    private String FlProvinceCode;
    private String FlCityCode;
    private String FlDistrictCode;
    private String OrgId;
    private String AppId;
    /**
     * The list is null until set. The getter and setter pass the same reference through without
     * copying, so a caller that changes the returned list changes this bean. Java serialization
     * writes the list and every element, so the list and its elements must all be serializable;
     * FlLocationPathListBean is.
     */
    private List<FlLocationPathListBean> FlLocationPathList;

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

    public int getFlFaceImageType() {
        return FlFaceImageType;
    }

    public void setFlFaceImageType(int FlFaceImageType) {
        this.FlFaceImageType = FlFaceImageType;
    }

    public String getFlFaceImagePath() {
        return FlFaceImagePath;
    }

    public void setFlFaceImagePath(String FlFaceImagePath) {
        this.FlFaceImagePath = FlFaceImagePath;
    }

    public String getFlOriginalImagePath() {
        return FlOriginalImagePath;
    }

    public void setFlOriginalImagePath(String FlOriginalImagePath) {
        this.FlOriginalImagePath = FlOriginalImagePath;
    }

    public String getFlThumbnaiPath() {
        return FlThumbnaiPath;
    }

    public void setFlThumbnaiPath(String FlThumbnaiPath) {
        this.FlThumbnaiPath = FlThumbnaiPath;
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

    public List<FlLocationPathListBean> getFlLocationPathList() {
        return FlLocationPathList;
    }

    public void setFlLocationPathList(List<FlLocationPathListBean> FlLocationPathList) {
        this.FlLocationPathList = FlLocationPathList;
    }

    /**
     * Declared static, so entries can be created without an enclosing AddFiveInfoParamsV2 and are
     * serialized without pulling in an outer object.
     */
    public static class FlLocationPathListBean implements Serializable {
        private String StarTime;
        private String VideoPath;
        /**
         * VideoLength is a long that starts at 0; nothing here checks it against the other fields.
         */
        private long VideoLength;
        /**
         * VideoSort is stored exactly as given; nothing in this class orders the list by it.
         */
        private int VideoSort;
        private String localVideo;

        /**
         * Defaults to false; its accessors are isVideoFiveUp() and setVideoFiveUp().
         */
        private boolean isVideoFiveUp;

        public boolean isVideoFiveUp() {
            return isVideoFiveUp;
        }

        public void setVideoFiveUp(boolean videoFiveUp) {
            isVideoFiveUp = videoFiveUp;
        }

        public String getLocalVideo() {
            return localVideo;
        }

        /**
         * The parameter is named localVideos but fills the single localVideo field.
         */
        public void setLocalVideo(String localVideos) {
            localVideo = localVideos;
        }

        public String getVideoPath() {
            return VideoPath;
        }

        public void setVideoPath(String VideoPath) {
            this.VideoPath = VideoPath;
        }

        public String getStarTime() {
            return StarTime;
        }

        public void setStarTime(String StarTime) {
            this.StarTime = StarTime;
        }

        public long getVideoLength() {
            return VideoLength;
        }

        public void setVideoLength(long VideoLength) {
            this.VideoLength = VideoLength;
        }

        public int getVideoSort() {
            return VideoSort;
        }

        public void setVideoSort(int VideoSort) {
            this.VideoSort = VideoSort;
        }
    }
}
