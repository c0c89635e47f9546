package com.jh.common.login.bean;

/**
 * C+ 账号登录、激活的用户信息（ActivationUserReq.userInfoDTO）。大写开头的字段名即 JSON 键。
 */
public class UserInfoFCDTO {

	/** 租户编码_登录账号 */
	private String Account;

	/** 短信验证码，不需要时为空 */
	private String AuthCode;

	/** 绑定的手机号，不需要时为空 */
	private String TelPhone;

	/** 设备标识（GUID） */
	private String ThirdKey;

	/** 1 为激活（注册）账号，0 为登录 */
	private int IsRegister;

	/** 账号来源（C+ 服务类型） */
	private String AccountSrc;

	/**
	 * This is the only getter; login reads the account through it, and the other fields are only
	 * written for the request.
	 */
	public String getAccount() {
		return Account;
	}

	/**
	 * Tenant code, an underscore, then the login account, e.g. "T01_user1".
	 */
	public void setAccount(String account) {
		Account = account;
	}

	public void setAuthCode(String authCode) {
		AuthCode = authCode;
	}

	public void setTelPhone(String telPhone) {
		TelPhone = telPhone;
	}

	public void setThirdKey(String thirdKey) {
		ThirdKey = thirdKey;
	}

	public void setIsRegister(int isRegister) {
		IsRegister = isRegister;
	}

	public void setAccountSrc(String accountSrc) {
		AccountSrc = accountSrc;
	}
}
