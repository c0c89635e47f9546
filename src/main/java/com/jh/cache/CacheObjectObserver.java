package com.jh.cache;

/**
 * 缓存数据的观察者，回调在主线程进行
 */
public interface CacheObjectObserver {

	/**
	 * 缓存内容已更新或已清空
	 */
	void update(CacheState state);

	/**
	 * 获取缓存内容失败
	 * 
	 * @param message 错误信息
	 */
	void error(String message);
}
