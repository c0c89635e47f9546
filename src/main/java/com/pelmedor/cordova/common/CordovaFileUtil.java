package com.pelmedor.cordova.common;

import java.io.File;

/**
 * H5 组件地址与本地文件
 */
public class CordovaFileUtil {

	private static final String ASSET_PREFIX = "file:///android_asset/";

	/**
	 * 安装包内页面地址所属的组件（android_asset 下的第一级目录），不是安装包内的地址时为空字符串
	 */
	public static String getComNameByUrl(String url) {
		if (url == null || !url.startsWith(ASSET_PREFIX)) {
			return "";
		}
		String path = url.substring(ASSET_PREFIX.length());
		int index = path.indexOf('/');
		return index > 0 ? path.substring(0, index) : "";
	}

	/**
	 * @param path 本地文件路径（可以不带开头的 "/"）
	 */
	public static boolean isSDCardFileExist(String path) {
		return new File("/", path).isFile();
	}
}
