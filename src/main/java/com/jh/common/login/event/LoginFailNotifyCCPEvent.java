package com.jh.common.login.event;

/**
 * 登录后组织登录（OrgLoginTask）失败时通知沟通模块的事件，带失败原因。
 */
public class LoginFailNotifyCCPEvent {

	/**
	 * Null until setError is called.
	 */
	private String error;

	public void setError(String error) {
		this.error = error;
	}

	public String getError() {
		return error;
	}
}
