package com.tallelin.logincomponent.login.dto;

/**
 * C+ 登录请求中的设备部分
 */
public class LoginReq {

	/**
	 * Only the device part is set; it is sent inside CPlusLoginReqDTO.
	 */
	private TelPhoneInfo TelPhoneInfo;

	public void setTelPhoneInfo(TelPhoneInfo telPhoneInfo) {
		TelPhoneInfo = telPhoneInfo;
	}
}
