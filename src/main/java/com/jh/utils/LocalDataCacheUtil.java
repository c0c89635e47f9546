package com.jh.utils;

import android.content.Context;
import android.util.Log;

import com.jh.common.app.application.AppSystem;
import com.jh.net.JHHttpClient;

import java.io.IOException;

/**
 * 本地缓存的接口数据。私有部署（appId.xml 中 C+ProjectType 为 "1"）不请求服务端，
 * 而是读取安装包 assets 中与接口同名的文本文件（如 UserRegisterLoginBind.txt、GetUpdateAppPackageInfo2.txt），
 * 文件内容即接口返回的 JSON 原文（UTF-8）。
 */
public class LocalDataCacheUtil {

	private static final String TAG = "LocalDataCacheUtil";

	/**
	 * 读取 assets 中的接口数据文件
	 * 
	 * @param fileName 文件名
	 * @return 文件内容；文件不存在或无法读取时为 null
	 */
	public static String getLocalInfo(String fileName) {
		Context context = AppSystem.getInstance().getContext();
		// Without a context there is no AssetManager, so the result is null, the same as for a
		// missing file.
		if (context == null || fileName == null) {
			return null;
		}
		try {
			// A missing asset throws IOException like any other read error, so both cases give
			// null.
			return new String(JHHttpClient.readStream(context.getAssets().open(fileName)), "UTF-8");
		} catch (IOException e) {
			Log.w(TAG, "no local data: " + fileName, e);
			return null;
		}
	}
}
