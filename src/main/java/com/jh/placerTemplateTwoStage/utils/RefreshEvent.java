package com.jh.placerTemplateTwoStage.utils;

/**
 * 二级页面下拉刷新的事件。
 */
public class RefreshEvent {

	private String msg;
	private int code;

	/**
	 * Only a message and a code; the class exposes no getters.
	 */
	public RefreshEvent(String msg, int code) {
		this.msg = msg;
		this.code = code;
	}
}
