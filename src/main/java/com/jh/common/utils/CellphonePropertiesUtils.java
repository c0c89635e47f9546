package com.jh.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 手机屏幕参数
 */
public class CellphonePropertiesUtils {

	public static class Screen {
		public int widthPixels;
	}

	public static Screen getScreenPix(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Screen screen = new Screen();
		// Raw pixels for the current configuration, not dp.
		screen.widthPixels = dm.widthPixels;
		return screen;
	}
}
