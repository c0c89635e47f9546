package com.jh.templateinterface.event;

/**
 * 主界面底部菜单栏显示或隐藏的事件。
 */
public class BottomStateEvent {

	/** 是否显示底部菜单栏 */
	private boolean show;

	public boolean isShow() {
		return show;
	}

	/**
	 * Stays false unless this setter is called.
	 */
	public void setShow(boolean show) {
		this.show = show;
	}
}
