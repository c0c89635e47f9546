package com.tallelin.logincomponent.login.dto;

/**
 * 登录设备
 */
public class TelPhoneInfo {

	/**
	 * Setters only; these fields are written into the login request.
	 */
	private String PhoneDeviceId;
	private String PhoneModel;

	public void setPhoneDeviceId(String phoneDeviceId) {
		PhoneDeviceId = phoneDeviceId;
	}

	public void setPhoneModel(String phoneModel) {
		PhoneModel = phoneModel;
	}
}
