package com.jh.amapcomponent.mapgroup.utils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * 地图计算
 */
public class MapUtils {

    /**
     * 以 center 为中心、边长一半为 km 公里的范围
     */
    public static LatLngBounds getLatLngBounds(LatLng center, float km) {
        // One degree of latitude is taken as 111.32 km, and a longitude degree shrinks by
        // cos(latitude). Example: km 1 at latitude 60 gives dLat ≈ 0.00898 and dLng ≈ 0.01797.
        double dLat = km / 111.32;
        double dLng = km / (111.32 * Math.cos(Math.toRadians(center.latitude)));
        return new LatLngBounds(new LatLng(center.latitude - dLat, center.longitude - dLng),
                new LatLng(center.latitude + dLat, center.longitude + dLng));
    }
}
