package com.jh.common.cache;

import android.content.Context;

import com.jh.common.app.util.Md5Util;

import java.io.File;
import java.util.Locale;

/**
 * 本地文件缓存的位置：每种类型一个目录（应用文件目录下的 cache/image、cache/temp），
 * 文件名为原名（网址或文件名）的 MD5，保留原名的扩展名。同一原名总是对应同一个文件。
 */
public class FileCache {

	/** 缓存文件的类型 */
	public enum FileEnum {
		/** 图片 */
		IMAGE,
		/** 临时文件，如上传前压缩的图片 */
		TEMP
	}

	private static FileCache instance;

	private File root;

	private FileCache(Context context) {
		// The external files directory is null when shared storage is unavailable; falling back to
		// internal storage keeps the cache usable.
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		root = new File(dir, "cache");
	}

	public static synchronized FileCache getInstance(Context context) {
		if (instance == null) {
			Context app = context.getApplicationContext();
			instance = new FileCache(app != null ? app : context);
		}
		return instance;
	}

	/**
	 * 原名对应的本地文件的绝对路径，所在目录不存在时先建立
	 *
	 * @param name 网址或文件名
	 * @param type 文件类型
	 */
	public String getLocalFileAbsoluteName(String name, FileEnum type) {
		// Locale.US keeps the directory names "image" and "temp" under every default locale; a
		// Turkish locale would turn "I" into a dotless i.
		File dir = new File(root, type.name().toLowerCase(Locale.US));
		dir.mkdirs();
		return new File(dir, Md5Util.getMD5Str(name) + getExtension(name)).getAbsolutePath();
	}

	/**
	 * 原名最后一段中的扩展名（含 "."），如 "http://a/b.jpg?x=1" 为 ".jpg"；没有时为空字符串
	 */
	private static String getExtension(String name) {
		if (name == null) {
			return "";
		}
		// The query and fragment are cut off first, so "b?x=1.5" gives no ".5" extension.
		String path = name.split("[?#]", 2)[0];
		String last = path.substring(path.lastIndexOf('/') + 1);
		int dot = last.lastIndexOf('.');
		// The extension may be at most five characters after the dot: "b.jpeg" keeps ".jpeg",
		// "a.backup1" (8 characters with the dot) gets none.
		if (dot < 0 || last.length() - dot > 6) {
			return "";
		}
		return last.substring(dot);
	}
}
