package com.jh.FaceRecognitionComponentInterface.constants;

/**
 * Keeps the face recognition component's name as one shared constant.
 */
public class FaceConstants {
    /** 人脸识别组件名 */
    public static final String FACERECORD_COMPONENT_NAME = "FaceRecognitionComponent";
}
