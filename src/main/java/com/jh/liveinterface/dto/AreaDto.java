package com.jh.liveinterface.dto;

import java.io.Serializable;

/**
 * 区域：编码、名称、级别、中心点和东北、西南两角
 */
public class AreaDto implements Serializable {
    /**
     * Gson fills these fields by name from assets/areas.json, so renaming a field stops that value
     * from loading.
     */
    private String code;
    private String name;
    /**
     * level and the coordinates stay 0 when the JSON entry omits them.
     */
    private int level;
    private double lat;
    private double lng;
    private double nelat;
    private double nelng;
    private double swlat;
    private double swlng;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getNelat() {
        return nelat;
    }

    public void setNelat(double nelat) {
        this.nelat = nelat;
    }

    public double getNelng() {
        return nelng;
    }

    public void setNelng(double nelng) {
        this.nelng = nelng;
    }

    public double getSwlat() {
        return swlat;
    }

    public void setSwlat(double swlat) {
        this.swlat = swlat;
    }

    public double getSwlng() {
        return swlng;
    }

    public void setSwlng(double swlng) {
        this.swlng = swlng;
    }
}
