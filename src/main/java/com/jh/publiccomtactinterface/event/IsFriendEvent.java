package com.jh.publiccomtactinterface.event;

/**
 * 询问是否为好友（postEventSync 的第一个返回值为 Boolean）
 */
public class IsFriendEvent {
	/**
	 * The user to check; the answer comes back from postEventSync.
	 */
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
