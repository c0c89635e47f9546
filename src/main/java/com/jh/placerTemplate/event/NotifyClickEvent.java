package com.jh.placerTemplate.event;

/**
 * 从通知进入主界面时，通知所带的键。
 */
public class NotifyClickEvent {

	/**
	 * Filled in through setKey before the event is posted.
	 */
	private String key;

	public void setKey(String key) {
		this.key = key;
	}
}
