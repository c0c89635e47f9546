package com.jh.jhwebview.controller.FaceCollectControl;

import com.jh.FaceRecognitionComponentInterface.dto.ResFaceFind;

/**
 * 人脸识别结果回传给网页
 */
public class FaceModel {
    /**
     * Written through setters only; nothing in this class reads them back.
     */
    private int state;
    private ResFaceFind data;

    public void setState(int state) {
        this.state = state;
    }

    public void setData(ResFaceFind data) {
        this.data = data;
    }
}
