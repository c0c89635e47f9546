package com.jh.jhwebview.patrol;

/**
 * 网页传来的门店
 */
public class PatrolTurnSchoolDTO {
    private String storeId;
    private String storeName;
    /**
     * Coordinates stay strings as sent; callers parse them when they need numbers.
     */
    private String latitude;
    private String longitude;

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
