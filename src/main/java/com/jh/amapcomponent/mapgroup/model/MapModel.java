/*
 * Serializable bean for one map item: identifiers, display text, coordinates, live counters,
 * feature flags and map-state integers. Every field is read and written through plain getters and
 * setters, with no validation or conversion, so the values stay exactly as they were set.
 */
package com.jh.amapcomponent.mapgroup.model;

import java.io.Serializable;

/**
 * All fields are String, int or boolean, so default Java serialization covers them. No
 * serialVersionUID is declared, so the runtime derives one from the class structure, and adding or
 * renaming a member changes it.
 */
public class MapModel implements Serializable {
    /**
     * Identifiers, names, distance and level are kept as raw strings; nothing here parses or
     * checks them.
     */
    private String AnnotationId;
    private String AppId;
    private String EmImage;
    private String EmName;
    private String Distance;
    private String EmArea;
    private String Level;
    private String EmType;
    private String RestaurantType;
    private String LiveId;
    /**
     * Counters and integer flags read 0 until they are set.
     */
    private int WatchNum;
    private int PraiseNum;
    private int LiveType;
    private int IsHasEquipment;
    private int IsRecommend;
    /**
     * Kept as a string; no date parsing happens here.
     */
    private String reportDate;

    private String title;
    private String des;
    private boolean isTop;

    /**
     * Latitude and longitude are strings, so any caller that needs numbers must parse them itself.
     */
    private String ordinateLat;
    private String ordinateLon;
    /**
     * Plain integers with no range check; any value set is returned unchanged.
     */
    private int floatingLevel;
    private String flagId;
    private int iconType;
    private String IsOldBrand; //是否是老品牌 1为老品牌
    private String IsCanUseCoupon; //是否支持通用优惠券 1支持
    private String IsCanUseConsumerCoupon; //是否支持消费优惠券 1支持
    private String IsGroupMeals; //是否为本地套餐-团购是否可用 1可用

    /**
     * Starts false explicitly, which is the same as the boolean default.
     */
    private boolean isAnimaIcon=false;
    private String StoreSecTypeId;
    private int mapDataType; // mapDataType 主要用于区分是真实数据还是无数据时候的假数据
    private int SelectType; // 地图选中状态

    public int getMapDataType() {
        return mapDataType;
    }

    public void setMapDataType(int mapDataType) {
        this.mapDataType = mapDataType;
    }

    public int getSelectType() {
        return SelectType;
    }

    public void setSelectType(int selectType) {
        SelectType = selectType;
    }

    public String getIsOldBrand() {
        return IsOldBrand;
    }

    /**
     * Accessor pair named isAnimaIcon and setAnimaIcon rather than get and set, which matters to
     * anything that matches accessor names.
     */
    public boolean isAnimaIcon() {
        return isAnimaIcon;
    }

    public void setAnimaIcon(boolean animaIcon) {
        isAnimaIcon = animaIcon;
    }

    public String getStoreSecTypeId() {
        return StoreSecTypeId;
    }

    public void setStoreSecTypeId(String storeSecTypeId) {
        StoreSecTypeId = storeSecTypeId;
    }

    public void setIsOldBrand(String isOldBrand) {
        IsOldBrand = isOldBrand;
    }

    public String getIsCanUseCoupon() {
        return IsCanUseCoupon;
    }

    public void setIsCanUseCoupon(String isCanUseCoupon) {
        IsCanUseCoupon = isCanUseCoupon;
    }

    public String getIsCanUseConsumerCoupon() {
        return IsCanUseConsumerCoupon;
    }

    public void setIsCanUseConsumerCoupon(String isCanUseConsumerCoupon) {
        IsCanUseConsumerCoupon = isCanUseConsumerCoupon;
    }

    public String getIsGroupMeals() {
        return IsGroupMeals;
    }

    public void setIsGroupMeals(String isGroupMeals) {
        IsGroupMeals = isGroupMeals;
    }

    public String getAnnotationId() {
        return AnnotationId;
    }

    public void setAnnotationId(String annotationId) {
        AnnotationId = annotationId;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getEmImage() {
        return EmImage;
    }

    public void setEmImage(String emImage) {
        EmImage = emImage;
    }

    public String getEmName() {
        return EmName;
    }

    public void setEmName(String emName) {
        EmName = emName;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getEmArea() {
        return EmArea;
    }

    public void setEmArea(String emArea) {
        EmArea = emArea;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public String getEmType() {
        return EmType;
    }

    public void setEmType(String emType) {
        EmType = emType;
    }

    public String getRestaurantType() {
        return RestaurantType;
    }

    public void setRestaurantType(String restaurantType) {
        RestaurantType = restaurantType;
    }


    public String getLiveId() {
        return LiveId;
    }

    public void setLiveId(String liveId) {
        LiveId = liveId;
    }

    public int getWatchNum() {
        return WatchNum;
    }

    public void setWatchNum(int watchNum) {
        WatchNum = watchNum;
    }

    public int getPraiseNum() {
        return PraiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        PraiseNum = praiseNum;
    }

    public int getLiveType() {
        return LiveType;
    }

    public void setLiveType(int liveType) {
        LiveType = liveType;
    }


    /**
     * An int rather than a boolean, so callers compare it against specific numbers.
     */
    public int getIsHasEquipment() {
        return IsHasEquipment;
    }

    public void setIsHasEquipment(int isHasEquipment) {
        IsHasEquipment = isHasEquipment;
    }

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getOrdinateLat() {
        return ordinateLat;
    }

    public int getIconType() {
        return iconType;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    /**
     * Accessor names use a lowercase f after get and set, unlike the other accessors.
     */
    public String getflagId() {
        return flagId;
    }

    public void setflagId(String flagId) {
        this.flagId = flagId;
    }

    /**
     * Boolean pair named isTop and setTop for the isTop field.
     */
    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setOrdinateLat(String ordinateLat) {
        this.ordinateLat = ordinateLat;
    }

    public String getOrdinateLon() {
        return ordinateLon;
    }

    public void setOrdinateLon(String ordinateLon) {
        this.ordinateLon = ordinateLon;
    }

    public int getFloatingLevel() {
        return floatingLevel;
    }

    public void setFloatingLevel(int floatingLevel) {
        this.floatingLevel = floatingLevel;
    }

    /**
     * Despite the is prefix this returns an int, and its setter is named setRecommend while
     * writing IsRecommend.
     */
    public int isRecommend() {
        return IsRecommend;
    }

    public void setRecommend(int recommend) {
        this.IsRecommend = recommend;
    }

    /**
     * 0:不开播
     * 1：开播
     */
    private  int Status;

    /**
     * Returns 0 if never set, which the field comment maps to not live.
     */
    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }
}
