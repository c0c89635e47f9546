package com.jh.ccp.utils;

import android.content.Context;

/**
 * 随皮肤变化的资源：应用只有一套皮肤，用原资源
 */
public class ThemeUtils {
	/**
	 * Returns resId unchanged for every id.
	 */
	public static int getThemeDrawable(int resId, Context context) {
		return resId;
	}
}
