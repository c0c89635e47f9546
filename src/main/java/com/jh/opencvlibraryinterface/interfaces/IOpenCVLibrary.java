package com.jh.opencvlibraryinterface.interfaces;

import android.app.Activity;

/**
 * 人脸检测组件
 */
public interface IOpenCVLibrary {
    /**
     * The returned fragment is created for the given activity.
     */
    ICheckFaceFragment getCheckFaceFragment(Activity activity);
}
