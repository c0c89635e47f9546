package com.jh.placerTemplate.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;

/**
 * 模板的本地设置（"placer"）：菜单图标基准、是否已有下载的布局。
 */
public class PlacerSharePreferences {

	private static PlacerSharePreferences instance = new PlacerSharePreferences();

	public static PlacerSharePreferences getInstance() {
		return instance;
	}

	private SharedPreferences preferences() {
		// Fetched on each call rather than held, always from the "placer" file.
		return AppSystem.getInstance().getContext().getSharedPreferences("placer", Context.MODE_PRIVATE);
	}

	public String getString(String key, String defValue) {
		return preferences().getString(key, defValue);
	}

	public void saveString(String key, String value) {
		// commit writes synchronously, so the value is stored when this returns.
		preferences().edit().putString(key, value).commit();
	}

	public void saveHaveLayout(boolean haveLayout) {
		preferences().edit().putBoolean("haveLayout", haveLayout).commit();
	}
}
