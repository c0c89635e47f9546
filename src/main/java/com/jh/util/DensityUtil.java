package com.jh.util;

import android.content.Context;

/**
 * dp 与像素的换算
 */
public class DensityUtil {

	/**
	 * dp 换算成像素（四舍五入）
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds half up, but only for non-negative values. For
		// example, 3dp at density 1.5 is 4.5, which gives 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 像素换算成 dp（四舍五入）
	 */
	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
