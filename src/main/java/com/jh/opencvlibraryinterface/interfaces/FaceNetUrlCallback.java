package com.jh.opencvlibraryinterface.interfaces;

/**
 * 人脸检测拍照上传后的地址
 */
public interface FaceNetUrlCallback {
    /**
     * url is the address after the photo has been uploaded.
     */
    void getFaceNetUrl(String url);
}
