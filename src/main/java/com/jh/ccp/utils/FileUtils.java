package com.jh.ccp.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.jh.ccp.Constants;

import java.io.File;

/**
 * 聊天文件
 */
public class FileUtils {

	/**
	 * @return 图片在本地缩略图目录中的缩略图路径，没有时为 ""
	 */
	public static String getImageThumbnail(String src) {
		// A null or empty src gives "" without touching the disk.
		if (TextUtils.isEmpty(src)) {
			return "";
		}
		// Thumbnails are named by the hash code of the source string, so the same src always maps
		// to the same file.
		File thumb = new File(Constants.STORAGE_PATH_CACHE_THUMBNAIL, String.valueOf(src.hashCode()));
		return thumb.isFile() ? thumb.getPath() : "";
	}

	/**
	 * @return 外部存储可用
	 */
	public static boolean hasSD() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
