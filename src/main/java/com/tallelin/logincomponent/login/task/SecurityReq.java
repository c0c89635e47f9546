package com.tallelin.logincomponent.login.task;

/**
 * 密保手机相关请求：账号、图形验证码、手机号或设备标识、短信验证码
 */
class SecurityReq {

	private final String Account;
	private final String PicCode;
	private final String Phone;
	private final String DeviceId;
	private final String MsgCode;

	/**
	 * Callers set either phone or deviceId: MobileSecurityTask passes a null device id, and
	 * ValidMoibleTask passes a null phone.
	 */
	SecurityReq(String account, String picCode, String phone, String deviceId, String msgCode) {
		Account = account;
		PicCode = picCode;
		Phone = phone;
		DeviceId = deviceId;
		MsgCode = msgCode;
	}
}
