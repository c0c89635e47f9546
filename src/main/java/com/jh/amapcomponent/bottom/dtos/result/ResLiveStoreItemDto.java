/*
 * Holds one store entry of a nearby-store list. Most accessors pass their field through unchanged,
 * but two getters convert stored strings when read: getDistance turns a raw distance into display
 * text in metres or kilometres, and getEquipmentStatus parses the status string into an int. The
 * raw values stay as they were set, so the conversion runs again on every call.
 */
package com.jh.amapcomponent.bottom.dtos.result;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class ResLiveStoreItemDto extends BaseDto {
    private String appId;					//appid
    private String storeId;					//门店ID
    private String storeName;				//门店名称
    private String storeType;				//门店所属第二分类id
    private String storePicUrl;				//门店图片
    private String level;					//差评，中评，好评 level
    private int praiseNum;                  //点赞数量
    private int watchNum;                   //阅读数量
    private String area;					//市区
    /**
     * Kept as the raw numeric string given to setDistance; only getDistance formats it.
     */
    private String distance;				//门店与当前位置的距离
    private boolean isHasEquipment;         //门店是否绑定监控设备
    /**
     * Kept as a string and read back as an int through getEquipmentStatus.
     */
    private String equipmentStatus;//设备状态
    private String restaurantType;

    private String shopAppId;				//门店商家的appId

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreType() {
        return storeType;
    }

    public void setStoreType(String storeType) {
        this.storeType = storeType;
    }

    public String getStorePicUrl() {
        return storePicUrl;
    }

    public void setStorePicUrl(String storePicUrl) {
        this.storePicUrl = storePicUrl;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getWatchNum() {
        return watchNum;
    }

    public void setWatchNum(int watchNum) {
        this.watchNum = watchNum;
    }

    public String getRestaurantType() {
        return restaurantType;
    }

    public void setRestaurantType(String restaurantType) {
        this.restaurantType = restaurantType;
    }

    public String getShopAppId() {
        return shopAppId;
    }

    public void setShopAppId(String shopAppId) {
        this.shopAppId = shopAppId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDistance() {
        // Null or empty gives an empty string without parsing; any other value must parse as a
        // double, or Double.parseDouble throws NumberFormatException.
        return TextUtils.isEmpty(distance) ? "" : changeDiatanceNew(distance);
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public boolean isHasEquipment() {
        return isHasEquipment;
    }

    public void setHasEquipment(boolean hasEquipment) {
        isHasEquipment = hasEquipment;
    }

    // 不足1000米显示整数米，否则显示一位小数的千米
    private String changeDiatanceNew(String distance) {
        // For example "856.4" gives "856m" and "1234" becomes 1.234 and gives "1.2km"; a value
        // such as 999.6 stays in the metre branch yet rounds to "1000m".
        double sourceDis = Double.parseDouble(distance);
        String fs = null;
        if (sourceDis < 1000) {
            DecimalFormat zheng = new DecimalFormat("0");
            fs = zheng.format(sourceDis) + "m";
        } else if (sourceDis >= 1000) {
            DecimalFormat xiao = new DecimalFormat("0.0");
            // DecimalFormat rounds half-even by default, so 1250 gives 1.25 and is shown as
            // "1.2km".
            fs = xiao.format(sourceDis / 1000) + "km";
        }
        return fs;
    }

    public int getEquipmentStatus() {
        // Null or empty maps to 0; a non-numeric string makes Integer.parseInt throw
        // NumberFormatException.
        return TextUtils.isEmpty(equipmentStatus) ? 0 : Integer.parseInt(equipmentStatus);
    }

    public void setEquipmentStatus(String equipmentStatus) {
        this.equipmentStatus = equipmentStatus;
    }
}
