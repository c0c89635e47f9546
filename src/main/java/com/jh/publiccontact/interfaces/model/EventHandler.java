package com.jh.publiccontact.interfaces.model;

import com.jh.eventControler.EventControler;

/**
 * 联系人数据变化的通知：以 EventHandler.Change 发到 EventControler，订阅者据此刷新
 */
public class EventHandler {

	public enum Event {
		/** 好友资料变化 */
		onFriendChanged
	}

	/**
	 * 一次变化：类型与附带的代码（如 2：从服务器更新了资料）
	 */
	public static class Change {
		public final Event event;
		public final int code;

		/**
		 * Package-private, so outside code gets Change objects only through notifyEvent.
		 */
		Change(Event event, int code) {
			this.event = event;
			this.code = code;
		}
	}

	public static void notifyEvent(Event event, int code) {
		// Posted to the default bus, so every subscriber to Change receives every event.
		EventControler.getDefault().post(new Change(event, code));
	}
}
