/*
 * Carries the query values for a paged video request: user, activity, app, org and store ids, a
 * request date, a district and coordinates as strings, and a page index and size. Every field has
 * a plain getter and setter with no checks, so unset strings stay null and unset ints stay 0.
 */
package com.pelmedor.shortvideointerface.bean;

public class VodVideoParams {
    private String QueryUserId;
    private String ActivityId;
    private String UserId;
    private String AppId;
    private String OrgId;
    /**
     * Reached through getRequestData and setRequestData, whose names differ from this field's
     * name.
     */
    private String RequestDate;
    private String VideoDistrict;
    /**
     * Coordinates are strings here, but VodVideoResult.DataBean holds them as doubles, so copying
     * them between the two needs a conversion.
     */
    private String VideoLongitude;
    private String VideoLatitude;
    /**
     * Neither page value is range-checked, so zero or negative values are stored as given.
     */
    private int PageIndex;
    private int PageSize;

    /**
     * JoinStoreId is a String here but an Object in VodVideoResult.DataBean.
     */
    private String JoinStoreId;

    public String getQueryUserId() {
        return QueryUserId;
    }

    public void setQueryUserId(String queryUserId) {
        QueryUserId = queryUserId;
    }

    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityId(String activityId) {
        ActivityId = activityId;
    }

    public String getRequestData() {
        return RequestDate;
    }

    public void setRequestData(String requestData) {
        RequestDate = requestData;
    }

    public String getVideoDistrict() {
        return VideoDistrict;
    }

    public void setVideoDistrict(String videoDistrict) {
        VideoDistrict = videoDistrict;
    }

    public String getVideoLongitude() {
        return VideoLongitude;
    }

    public void setVideoLongitude(String videoLongitude) {
        VideoLongitude = videoLongitude;
    }

    public String getVideoLatitude() {
        return VideoLatitude;
    }

    public void setVideoLatitude(String videoLatitude) {
        VideoLatitude = videoLatitude;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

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

    public String getJoinStoreId() {
        return JoinStoreId;
    }

    public void setJoinStoreId(String joinStoreId) {
        JoinStoreId = joinStoreId;
    }
}
