/*
 * Carries one success flag, fixed at construction and read through isSuccess.
 */
package com.tallelin.logincomponent.event;

/**
 * 身份验证结束的通知：成功时 C+ 登录界面填入缓存的账号和密码
 */
public class VerificationEvent {

	private boolean success;

	public VerificationEvent(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}
}
