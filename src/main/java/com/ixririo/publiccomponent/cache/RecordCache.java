package com.ixririo.publiccomponent.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;

/**
 * 录音、上传页面要用的栏目信息，存在 SharedPreferences（record_cache）里
 */
public class RecordCache {
	/**
	 * Lazily created singleton with no state of its own. Every call goes straight to the
	 * preferences.
	 */
	private static RecordCache instance;

	private RecordCache() {
	}

	public static synchronized RecordCache getInstance() {
		if (instance == null) {
			instance = new RecordCache();
		}
		return instance;
	}

	private SharedPreferences sp() {
		// Uses the application context from AppSystem, so no Activity is needed.
		return AppSystem.getInstance().getContext().getSharedPreferences("record_cache", Context.MODE_PRIVATE);
	}

	/** 是否从多媒体（MVP）入口进入 */
	public void saveFromMVP(boolean fromMVP) {
		// apply writes to disk in the background. Readers of these preferences see the new value
		// at once.
		sp().edit().putBoolean("fromMVP", fromMVP).apply();
	}

	public void saveFirstPartId(String firstPartId) {
		sp().edit().putString("firstPartId", firstPartId).apply();
	}

	public void saveIdentity(int identity) {
		sp().edit().putInt("identity", identity).apply();
	}

	public void saveOrderstatus(int orderstatus) {
		sp().edit().putInt("orderstatus", orderstatus).apply();
	}

	public void saveParamUrl(String paramUrl) {
		sp().edit().putString("paramUrl", paramUrl).apply();
	}

	public void savePartId(String partId) {
		sp().edit().putString("partId", partId).apply();
	}

	public void savePartName(String partName) {
		sp().edit().putString("partName", partName).apply();
	}
}
