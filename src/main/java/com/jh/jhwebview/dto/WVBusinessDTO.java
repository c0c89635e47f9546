package com.jh.jhwebview.dto;

/**
 * 网页传来的业务数据
 */
public class WVBusinessDTO {
    /**
     * Reads 0 when the JSON has no businessType.
     */
    private int businessType;
    /**
     * It holds a plain string despite the name; the download and load-address controllers treat it
     * as a URL.
     */
    private String businessJson;

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String getBusinessJson() {
        return businessJson;
    }

    public void setBusinessJson(String businessJson) {
        this.businessJson = businessJson;
    }
}
