package com.jh.utils.watermark;

import android.graphics.Bitmap;
import android.view.ViewGroup;

/**
 * 拍照的调用方（CameraImpl.register 时传入）：拍照结果在主线程交给它
 */
public interface ICameraService {

	/**
	 * 调用方页面的根布局
	 */
	ViewGroup getRootView();

	/**
	 * 拍照完成
	 *
	 * @param bitmap 加了水印的照片
	 * @param url 照片保存的本地路径
	 * @param tag 拍照时传入的附属对象
	 * @param photograph_type 拍照方式
	 */
	void setPhotograph(Bitmap bitmap, String url, Object tag, int photograph_type);

	/**
	 * 水印照片已保存
	 */
	void setWatermark(Bitmap bitmap, String path);
}
