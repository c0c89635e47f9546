package com.jh.locationcomponentinterface.dto;

/**
 * 一次定位结果：经纬度、地址、行政区编码
 */
public class LocationInfo {
    /**
     * Immutable. LocationService passes empty strings, not null, for an address or adCode it
     * cannot supply.
     */
    private final double latitude;
    private final double longitude;
    private final String address;
    private final String adCode;

    public LocationInfo(double latitude, double longitude, String address, String adCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.adCode = adCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getAdCode() {
        return adCode;
    }
}
