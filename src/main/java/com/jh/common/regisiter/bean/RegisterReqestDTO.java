package com.jh.common.regisiter.bean;

/**
 * 验证码注册请求（RegisterWithAuthCode）：短信验证码、应用id 和用户信息。
 */
public class RegisterReqestDTO {

	/**
	 * These lower-case names are the JSON keys, unlike the capitalized keys inside UserDTO.
	 */
	private String authCode;

	private String appId;

	private UserDTO userInfoDTO;

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setUserInfoDTO(UserDTO userInfoDTO) {
		this.userInfoDTO = userInfoDTO;
	}
}
