package com.ixririo.publiccomponent.util;

import android.os.StatFs;

import java.io.File;

/**
 * 存储空间
 */
public class Helpers {

	/**
	 * @return dir 所在分区的可用字节数
	 */
	public static long getAvailableBytes(File dir) {
		StatFs stat = new StatFs(dir.getPath());
		// Counts only the bytes available to apps on dir's partition.
		return stat.getAvailableBytes();
	}
}
