package com.ixririo.publiccomponent.util;

import android.text.TextUtils;

import com.jh.common.app.application.AddressConfig;

/**
 * 文件服务上的图片地址
 */
public class UrlHelpers {

	/**
	 * 缩略图地址：文件服务 + 分类 + 相对路径，带宽高
	 */
	public static String getThumbImageUrl(String relativeUrl, int width, int height, FileServicerType type) {
		// A null or empty path gives "", never a bare server prefix.
		if (TextUtils.isEmpty(relativeUrl)) {
			return "";
		}
		return AddressConfig.getInstance().getFileServerAddress() + type.name() + "/" + relativeUrl + "?w=" + width + "&h=" + height;
	}
}
