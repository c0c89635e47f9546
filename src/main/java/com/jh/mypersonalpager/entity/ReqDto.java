package com.jh.mypersonalpager.entity;

/**
 * 用户的应用二维码信息：二维码内容地址
 */
public class ReqDto {

    private String url;

    /**
     * There is no setter, so this stays null unless a reflective JSON parser fills the field.
     */
    public String getUrl() {
        return url;
    }
}
