package com.jh.ccp.utils;

/**
 * 图片缓存的种类，对应缓存目录
 */
public enum ImageLoaderType {
	/**
	 * The name is used as the cache folder name, so renaming a constant leaves its existing cache
	 * unused.
	 */
	Photo
}
