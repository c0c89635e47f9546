package com.jh.mcshellComponentInterface.event;

/**
 * 主界面重绘时通知分页外壳：home 为是否默认页。
 */
public class ReDrawEvent {

	/**
	 * Stays false until setHome is called.
	 */
	private boolean home;

	public void setHome(boolean home) {
		this.home = home;
	}
}
