package com.jh.common.regisiter.bean;

/**
 * 向新账号（手机号）发送短信验证码的内容（SecurityCodeReqestDTO.changeAccountDTO）。
 * 大写开头的字段名即 JSON 键。
 */
public class ChangeAccountAuthCodeDTO {

	/**
	 * Field names are the JSON keys, so renaming one changes the request. Only setters exist
	 * because the object is only serialized.
	 */
	private String AppId;

	/** 接收验证码的手机号 */
	private String NewAccount;

	/** 验证码类型：0 注册，1 重置密码，3 快速登录，4 绑定 */
	private int GenAuthCodeType;

	public void setAppId(String appId) {
		AppId = appId;
	}

	public void setNewAccount(String newAccount) {
		NewAccount = newAccount;
	}

	public void setGenAuthCodeType(int genAuthCodeType) {
		GenAuthCodeType = genAuthCodeType;
	}
}
