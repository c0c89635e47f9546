package com.jh.jhwebview.qgp.bean;

/**
 * 网页中要保存的图片（data:image 地址）
 */
public class StrToImgBean {
    /**
     * Holds the full data:image address, header included. HandelImgUtils drops everything up to
     * the first comma.
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
