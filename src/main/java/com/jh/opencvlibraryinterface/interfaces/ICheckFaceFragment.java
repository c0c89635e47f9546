package com.jh.opencvlibraryinterface.interfaces;

import android.support.v4.app.Fragment;

/**
 * 人脸检测页面
 */
public abstract class ICheckFaceFragment extends Fragment {

    /**
     * Set the callback before takePhoto so the upload address has somewhere to be delivered.
     */
    public abstract void setCallBack(FaceNetUrlCallback callBack);

    public abstract void takePhoto();

    public abstract void recyclerSource();

    public abstract void destoryFragment();
}
