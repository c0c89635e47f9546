package com.jh.style;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

/**
 * 主题设置：给页面应用 AndroidManifest.xml 中定义的 style（页面自己的 android:theme，
 * 没有时用 application 的主题）。
 */
public class ThemeSetting {

	public static void setTheme(Activity activity) {
		if (activity == null) {
			return;
		}
		int theme = 0;
		try {
			ActivityInfo info = activity.getPackageManager()
					.getActivityInfo(activity.getComponentName(), 0);
			// Zero means the activity declares no theme of its own.
			theme = info.getThemeResource();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Falls back to the application theme. If that is also 0, the current theme is left as it
		// is.
		if (theme == 0 && activity.getApplicationInfo() != null) {
			theme = activity.getApplicationInfo().theme;
		}
		if (theme != 0) {
			activity.setTheme(theme);
		}
	}
}
