package com.jh.FaceRecognitionComponentInterface.inter;

import android.app.Activity;

import com.jh.FaceRecognitionComponentInterface.dto.IFaceStateCallback;

/**
 * 人脸识别组件：人脸比对、人脸采集
 */
public interface FaceRecognInterface {
    /**
     * Both methods start a screen from activity and report back through callback.
     */
    void startFaceCheckActivity(Activity activity, IFaceStateCallback callback);

    void startFaceRocognitionActivity(Activity activity, IFaceStateCallback callback);
}
