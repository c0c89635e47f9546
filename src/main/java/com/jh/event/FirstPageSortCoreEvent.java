package com.jh.event;

/**
 * 首页菜单被点击的事件（用于首页排序）。
 */
public class FirstPageSortCoreEvent {

	private String name;
	private boolean success;

	public void setName(String name) {
		this.name = name;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
