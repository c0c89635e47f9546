package com.jh.common.application;

/**
 * 页面变化记录：页面销毁时（JHFragmentActivity、jhtool JHBaseActivity 的 onDestroy）
 * 报告其类名，这里保存最近一次变化的页面。当前代码中没有读取方。
 */
public class PublicActivityChangeManager {

	private static final PublicActivityChangeManager instance = new PublicActivityChangeManager();

	/**
	 * volatile makes a write on one thread visible to readers on other threads without locking.
	 */
	private volatile String lastChangedActivity;

	private PublicActivityChangeManager() {
	}

	public static PublicActivityChangeManager getInstance() {
		return instance;
	}

	/**
	 * @param activityName 页面类名（getLocalClassName()）
	 */
	public void activityChanged(String activityName) {
		// Only the latest name is kept. Earlier ones are overwritten.
		lastChangedActivity = activityName;
	}
}
