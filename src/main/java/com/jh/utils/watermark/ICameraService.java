package com.jh.utils.watermark;

import android.graphics.Bitmap;
import android.view.ViewGroup;

/**
 * 拍照的使用方：拍到的照片交给它
 */
public interface ICameraService {

    ViewGroup getRootView();

    /**
     * @param bitmap 照片
     * @param url    照片文件的路径
     * @param tag    拍照时传入的对象
     */
    void setPhotograph(Bitmap bitmap, String url, Object tag, int photograph_type);

    void setWatermark(Bitmap bitmap, String path);
}
