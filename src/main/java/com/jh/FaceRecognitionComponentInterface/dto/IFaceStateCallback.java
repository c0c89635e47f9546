package com.jh.FaceRecognitionComponentInterface.dto;

/**
 * 人脸识别结果的回调
 */
public interface IFaceStateCallback {
    /**
     * result tells whether recognition succeeded, read through isIsSuccess.
     */
    void onCallBack(ResFaceFind result);
}
