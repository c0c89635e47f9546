package com.jh.common.appmanager;

/**
 * 根页面的关闭接口：AppManager.exitActivities 退出应用时调用根页面的 cancel。
 */
public interface IRootCancel {

	/**
	 * Called when the app exits. Nothing is returned, so a page that cannot close gives no signal.
	 */
	void cancel();
}
