package com.jh.placerTemplate.util;

import com.jh.common.app.application.AppSystem;

/**
 * 模板的工具。
 */
public class PlacerUtils {

	/** 写布局文件至少需要的空间 */
	private static final long MIN_SPACE = 1024 * 1024;

	/** 应用存储空间是否够用 */
	public static boolean isMemory() {
		// Needs strictly more than 1 MiB (1,048,576 bytes) of usable space.
		return AppSystem.getInstance().getContext().getFilesDir().getUsableSpace() > MIN_SPACE;
	}
}
