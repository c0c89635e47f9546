package com.jh.ccp.utils;

import android.graphics.Bitmap;

/**
 * 本地图片处理
 */
public class NativeImageLoader {

	/**
	 * @return 缩放到 width × height 的新图
	 */
	public static Bitmap getNewBitmap(Bitmap bitmap, int width, int height) {
		// Scales to exactly width × height with filtering; the aspect ratio is not kept.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
