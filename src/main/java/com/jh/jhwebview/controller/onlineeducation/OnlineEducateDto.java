package com.jh.jhwebview.controller.onlineeducation;

/**
 * 在线教育直播参数
 */
public class OnlineEducateDto {
    /**
     * There are no setters or constructor arguments, so values come only from reflective filling
     * such as JSON parsing. Otherwise every getter returns null.
     */
    private String status;
    private String site;
    private String ctx;
    private String ownerid;
    private String authcode;

    public String getStatus() {
        return status;
    }

    public String getSite() {
        return site;
    }

    public String getCtx() {
        return ctx;
    }

    public String getOwnerid() {
        return ownerid;
    }

    public String getAuthcode() {
        return authcode;
    }
}
