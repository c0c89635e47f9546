package com.jh.cache;

/**
 * 缓存数据的变化：CHANGEED 内容已更新，CLEAR 内容已清空
 */
public enum CacheState {
	/**
	 * Observers receive one of these through CacheObjectObserver.update.
	 */
	CHANGEED, CLEAR
}
