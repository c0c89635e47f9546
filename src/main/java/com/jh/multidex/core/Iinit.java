package com.jh.multidex.core;

/**
 * 应用初始化接口。MultiDexApplication 实现它，MultiDexTask 在后台任务中调用
 * publicApplicationInit 完成公共初始化。
 */
public interface Iinit {

	/**
	 * 公共初始化：在主进程的 MultiDexTask 中执行一次。
	 */
	void publicApplicationInit();
}
