package com.jh.jhwebview.dto;

/**
 * 回传给网页的结果
 */
public class ClientBusinessDTO {
    private int businessType;
    /**
     * code and businessType default to 0, which ResultTypeEnum uses for ok.
     */
    private int code;
    private String message;
    private String businessJson;

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setBusinessJson(String businessJson) {
        this.businessJson = businessJson;
    }
}
