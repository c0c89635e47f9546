package com.jh.location;

/**
 * 定位服务
 */
public class LocationService {

    /** 经纬度 */
    public static class LatLng {
        public final double latitude;
        public final double longitude;

        public LatLng(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}
