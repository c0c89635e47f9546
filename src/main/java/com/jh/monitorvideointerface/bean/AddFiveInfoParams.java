/*
 * Holds one record's submission fields as a mutable bean: user and organisation identifiers, a
 * business type id, image paths, a single location image path, a video length, coordinates and
 * region codes. Values arrive in one of two ways. The 19-argument constructor copies each argument
 * into the field of the same name. The no-argument constructor leaves every field at its default
 * for setters to fill in later. Getters return the stored values unchanged. Unlike
 * AddFiveInfoParamsV2, it keeps one FlLocationImagePath string and a double FlVideoLength instead
 * of a list of per-video entries, and it does not implement Serializable.
 */
package com.jh.monitorvideointerface.bean;

public class AddFiveInfoParams {

    private String UserId;
    private String UserName;
    private String UserAccount;
    private String BusinessTypeId;
    /**
     * FlType holds any int with no range check and is 0 until set.
     */
    private int FlType;



    private String FlFaceImagePath;
    private String FlOriginalImagePath;
    private String FlLocationImagePath;
    private String FlThumbnaiPath;
    /**
     * FlVideoLength is a double here, while the per-video VideoLength in AddFiveInfoParamsV2 is a
     * long, so a value moving between the two must be converted explicitly.
     */
    private double FlVideoLength;
    /**
     * Longitude and latitude default to 0.0, so by value alone an unset coordinate cannot be told
     * apart from a real reading of 0.0.
     */
    private double FlLongitude;
    private double FlLatitude;
    private String FlLocation;
    /**
     * Province, city and district codes are kept as strings, so a code such as one with leading
     * zeros is stored exactly as given.
     */
    private String FlProvinceCode;
    private String FlCityCode;
    private String FlDistrictCode;
    private String OrgId;
    private String AppId;
    private int FlFaceImageType;

    /**
     * Leaves every String null, both ints at 0 and all doubles at 0.0 until setters fill them in.
     */
    public AddFiveInfoParams(){}

    /**
     * Arguments are positional and many are Strings, so swapping two of them still compiles and
     * silently stores each value in the other's field; for example, passing appId where orgId
     * belongs puts the two values in the wrong fields. Note that flFaceImageType comes last, after
     * appId, and not next to flType.
     */
    public AddFiveInfoParams(String userId, String userName, String userAccount, String businessTypeId, int flType, String flFaceImagePath, String flOriginalImagePath, String flLocationImagePath, String flThumbnaiPath, double flVideoLength, double flLongitude, double flLatitude, String flLocation, String flProvinceCode, String flCityCode, String flDistrictCode, String orgId, String appId, int flFaceImageType) {
        UserId = userId;
        UserName = userName;
        UserAccount = userAccount;
        BusinessTypeId = businessTypeId;
        FlType = flType;
        FlFaceImagePath = flFaceImagePath;
        FlOriginalImagePath = flOriginalImagePath;
        FlLocationImagePath = flLocationImagePath;
        FlThumbnaiPath = flThumbnaiPath;
        FlVideoLength = flVideoLength;
        FlLongitude = flLongitude;
        FlLatitude = flLatitude;
        FlLocation = flLocation;
        FlProvinceCode = flProvinceCode;
        FlCityCode = flCityCode;
        FlDistrictCode = flDistrictCode;
        OrgId = orgId;
        AppId = appId;
        FlFaceImageType = flFaceImageType;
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

    public String getFlLocationImagePath() {
        return FlLocationImagePath;
    }

    public void setFlLocationImagePath(String flLocationImagePath) {
        FlLocationImagePath = flLocationImagePath;
    }

    public String getFlThumbnaiPath() {
        return FlThumbnaiPath;
    }

    public void setFlThumbnaiPath(String flThumbnaiPath) {
        FlThumbnaiPath = flThumbnaiPath;
    }

    public double getFlVideoLength() {
        return FlVideoLength;
    }

    public void setFlVideoLength(double flVideoLength) {
        FlVideoLength = flVideoLength;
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

    public String getFlProvinceCode() {
        return FlProvinceCode;
    }

    public void setFlProvinceCode(String flProvinceCode) {
        FlProvinceCode = flProvinceCode;
    }

    public String getFlCityCode() {
        return FlCityCode;
    }

    public void setFlCityCode(String flCityCode) {
        FlCityCode = flCityCode;
    }

    public String getFlDistrictCode() {
        return FlDistrictCode;
    }

    public void setFlDistrictCode(String flDistrictCode) {
        FlDistrictCode = flDistrictCode;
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

    public int getFlFaceImageType() {
        return FlFaceImageType;
    }

    /**
     * Like every setter here, this assigns without validation, so any int is accepted.
     */
    public void setFlFaceImageType(int flFaceImageType) {
        FlFaceImageType = flFaceImageType;
    }
}
