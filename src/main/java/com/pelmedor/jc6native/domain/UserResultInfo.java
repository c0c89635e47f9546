package com.pelmedor.jc6native.domain;

/**
 * api/login/saasUserInfo 的返回
 */
public class UserResultInfo {

	/**
	 * Null unless it was set by parsing the response.
	 */
	private UserInfo userInfo;

	public UserInfo getUserInfo() {
		return userInfo;
	}
}
