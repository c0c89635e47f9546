package com.tallelin.logincomponent.utils;

import java.io.File;

/**
 * 账号策略要求清除本机数据时，删除应用的数据目录
 */
public class DataCleanManager {

	/**
	 * 删除文件，或目录及其中的全部内容
	 */
	public static void DeleteFile(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		// listFiles is null for a plain file. Children go first because a non-empty directory
		// cannot be deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				DeleteFile(child);
			}
		}
		file.delete();
	}
}
