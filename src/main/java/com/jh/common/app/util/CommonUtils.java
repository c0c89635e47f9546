package com.jh.common.app.util;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.util.DensityUtil;

/**
 * 公共方法：尺寸换算、主题序号
 */
public class CommonUtils {

	/**
	 * dp 换算成像素（四舍五入）
	 */
	public static int dp2px(Context context, float dp) {
		return DensityUtil.dip2px(context, dp);
	}

	/**
	 * 应用的主题序号：appId.xml 的 ThemeIndex，没有或不是数字时为 0（默认主题）。
	 * 多主题的图标按此序号从 ";" 分隔的列表中取。
	 */
	public static int getThemeIndex(Context context) {
		String value = AppSystem.getInstance().readXMLFromAssets("appId.xml", "ThemeIndex");
		try {
			// value is null when the item or the file is missing. That NullPointerException, like
			// a non-numeric value, yields theme 0.
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
