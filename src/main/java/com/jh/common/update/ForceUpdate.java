package com.jh.common.update;

/**
 * 强制更新状态：记录应用是否在前台（JHFragmentActivity、jhtool JHBaseActivity 在 onResume
 * 置 true、onPause 置 false）。当前代码中没有读取方。
 */
public class ForceUpdate {

	private static final ForceUpdate instance = new ForceUpdate();

	/**
	 * volatile so a write from the lifecycle thread is visible to reads on any other thread.
	 */
	private volatile boolean runningForeground = false;

	private ForceUpdate() {
	}

	public static ForceUpdate getInstance() {
		return instance;
	}

	public void setRunningForeground(boolean runningForeground) {
		this.runningForeground = runningForeground;
	}
}
