package com.jh.common.login.bean;

/**
 * 用短信验证码重置密码的请求（ResetPasswordTask，UserSV/ResetPwdWithAuthCodePhone）。
 * 大写开头的字段名即 JSON 键。
 */
public class ResetPasswordParam {

	/** 手机号账号 */
	private String Account;

	/** 已验证过的短信验证码 */
	private String AuthCode;

	/** 新密码 */
	private String NewPwd;

	/**
	 * The app the account belongs to; ResetPasswordActivity fills it from AppSystem.getAppId.
	 */
	private String AppId;

	public void setAccount(String account) {
		Account = account;
	}

	public void setAuthCode(String authCode) {
		AuthCode = authCode;
	}

	public void setNewPwd(String newPwd) {
		NewPwd = newPwd;
	}

	public void setAppId(String appId) {
		AppId = appId;
	}
}
