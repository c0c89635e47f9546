package com.jh.common.application;

import android.content.Context;

import java.io.File;

/**
 * 清除应用的本地数据（应用失效时由 AppManager 调用）。
 */
public class DataCleanManager {

	/**
	 * 清除应用私有目录中的全部数据：缓存、文件、数据库和 SharedPreferences 文件。
	 * 已在内存中的 SharedPreferences 内容不受影响，之后写入时会重新落盘。
	 */
	public static void cleanAllInternal(Context context) {
		if (context == null) {
			return;
		}
		// The cache and files directories themselves stay, so later writes need no mkdirs.
		deleteChildren(context.getCacheDir());
		deleteChildren(context.getFilesDir());
		String[] databases = context.databaseList();
		if (databases != null) {
			for (String name : databases) {
				// deleteDatabase also removes the journal files belonging to each database.
				context.deleteDatabase(name);
			}
		}
		String dataDir = context.getApplicationInfo().dataDir;
		if (dataDir != null) {
			// No Context getter returns the shared_prefs directory, so its path is built from
			// dataDir.
			deleteChildren(new File(dataDir, "shared_prefs"));
		}
	}

	/**
	 * 删除目录下的全部内容，目录本身保留
	 */
	private static void deleteChildren(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				// A directory must be emptied first because File.delete fails on a non-empty
				// directory. Delete failures are ignored.
				deleteChildren(child);
			}
			child.delete();
		}
	}
}
