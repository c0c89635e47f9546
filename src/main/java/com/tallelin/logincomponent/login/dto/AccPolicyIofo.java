package com.tallelin.logincomponent.login.dto;

/**
 * 账号的设备策略（"1" 是，"0" 否）：是否清除本机数据、账号状态、是否开通设备验证、本设备是否合法、
 * 是否开通短信验证、是否已设置密保手机，以及密保手机（部分隐藏）
 */
public class AccPolicyIofo {

	/**
	 * Every flag is the string "1" or "0"; callers compare with "1".equals, so null reads as no.
	 */
	private String ClearData;
	private String Status;
	private String EquipmentValidation;
	private String IsValidLogin;
	private String MessageAuthentication;
	private String EncryptedPhone;
	/**
	 * Passed to the account safe pages as phone_number and encrypted_number.
	 */
	private String UserMobile;

	public String getClearData() {
		return ClearData;
	}

	public String getStatus() {
		return Status;
	}

	public String getEquipmentValidation() {
		return EquipmentValidation;
	}

	public String getIsValidLogin() {
		return IsValidLogin;
	}

	public String getMessageAuthentication() {
		return MessageAuthentication;
	}

	public String getEncryptedPhone() {
		return EncryptedPhone;
	}

	public String getUserMobile() {
		return UserMobile;
	}
}
