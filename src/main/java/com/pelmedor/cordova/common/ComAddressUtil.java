package com.pelmedor.cordova.common;

import com.jh.common.app.application.AppSystem;

import java.io.File;

/**
 * 安装包内的 H5 地址换成复制到本地目录后的地址
 */
public class ComAddressUtil {

	private static final String ASSET_PREFIX = "file:///android_asset/";

	/**
	 * H5 组件复制到的本地目录
	 */
	public static File getRootDir() {
		return new File(AppSystem.getInstance().getContext().getFilesDir(), "cordova");
	}

	public static String changeAssetsUrlToSDCardUrl(String url) {
		// Null urls and urls outside the asset prefix are returned unchanged.
		if (url == null || !url.startsWith(ASSET_PREFIX)) {
			return url;
		}
		return "file://" + getRootDir().getAbsolutePath() + "/" + url.substring(ASSET_PREFIX.length());
	}
}
