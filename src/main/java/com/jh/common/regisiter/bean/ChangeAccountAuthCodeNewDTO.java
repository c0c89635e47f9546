package com.jh.common.regisiter.bean;

/**
 * 带图形验证码的短信验证码请求（激活 C+ 账号时绑定手机）
 */
public class ChangeAccountAuthCodeNewDTO extends ChangeAccountAuthCodeDTO {

	/**
	 * Both fields are sent under these names when the object goes out through
	 * SecurityCodeReqestDTO.
	 */
	private String AuthCode;

	private String PicAuthCode;

	public void setAuthCode(String authCode) {
		AuthCode = authCode;
	}

	public void setPicAuthCode(String picAuthCode) {
		PicAuthCode = picAuthCode;
	}
}
