package com.jh.placerTemplate.model;

/**
 * 推送消息内容：appType 9 为布局菜单有更新，bizId 为应用 id。
 */
public class AppMessage {

	/**
	 * Defaults to 0 until the message content is filled in.
	 */
	private int appType;
	private String bizId;

	public int getAppType() {
		return appType;
	}

	public String getBizId() {
		return bizId;
	}
}
