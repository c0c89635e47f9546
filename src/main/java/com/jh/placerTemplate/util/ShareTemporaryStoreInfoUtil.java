package com.jh.placerTemplate.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 临时进入的门店信息（"temporaryStoreInfo"）。
 */
public class ShareTemporaryStoreInfoUtil {

	private static ShareTemporaryStoreInfoUtil instance;

	private SharedPreferences preferences;

	private ShareTemporaryStoreInfoUtil(Context context) {
		// Uses the application context so the singleton holds no activity.
		preferences = context.getApplicationContext().getSharedPreferences("temporaryStoreInfo", Context.MODE_PRIVATE);
	}

	public static synchronized ShareTemporaryStoreInfoUtil getInstance(Context context) {
		if (instance == null) {
			instance = new ShareTemporaryStoreInfoUtil(context);
		}
		return instance;
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public void clearStoreInfo() {
		// Removes every key in "temporaryStoreInfo", not only the store fields.
		preferences.edit().clear().commit();
	}
}
