package com.jh.utils;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏控制：按主题的 colorPrimaryDark 给状态栏着色（Android 5.0 及以上），以及显示/隐藏状态栏。
 */
public class StatusBarUtils {

	/**
	 * 按主题给状态栏着色，页面 setContentView 后调用；不改变全屏状态。
	 */
	public static void control(Activity activity) {
		if (activity == null || activity.getWindow() == null) {
			return;
		}
		tint(activity.getWindow(), activity);
	}

	/**
	 * @param show true 显示状态栏，false 隐藏（全屏）
	 */
	public static void control(Activity activity, boolean show) {
		if (activity == null || activity.getWindow() == null) {
			return;
		}
		Window window = activity.getWindow();
		View decorView = window.getDecorView();
		if (show) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// Either the window flag or the system UI flag can hide the bar, so both are cleared.
			decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_FULLSCREEN);
			tint(window, activity);
		} else {
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_FULLSCREEN);
		}
	}

	private static void tint(Window window, Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			int color = getThemeStatusBarColor(activity);
			// 0 means the theme has no colorPrimaryDark, and a fully transparent color is treated
			// the same way. In that case the bar is left untouched.
			if (color != 0) {
				// setStatusBarColor only takes effect when translucent status is off and the
				// window draws the system bar backgrounds.
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(color);
			}
		}
	}

	/**
	 * 主题中的 colorPrimaryDark，没有定义时返回 0。
	 */
	private static int getThemeStatusBarColor(Activity activity) {
		TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.colorPrimaryDark});
		try {
			return a.getColor(0, 0);
		} finally {
			// recycle runs in finally, so the TypedArray is returned even if reading the color
			// throws.
			a.recycle();
		}
	}
}
