package com.jh.FaceRecognitionComponentInterface.dto;

/**
 * 人脸识别结果
 */
public class ResFaceFind {
    /**
     * There is no setter, so this value comes only from parsing the result.
     */
    private boolean IsSuccess;

    public boolean isIsSuccess() {
        return IsSuccess;
    }
}
