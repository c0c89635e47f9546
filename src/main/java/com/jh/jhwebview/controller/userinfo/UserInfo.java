package com.jh.jhwebview.controller.userinfo;

/**
 * 回传给网页的用户状态（转成 JSON 作为 setUserInfoMsg 的参数）。
 */
public class UserInfo {

	private String appId;
	/** 1 已登录，0 未登录 */
	private int loginState;
	private String userId;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setLoginState(int loginState) {
		this.loginState = loginState;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
