package com.jh.common.login.bean;

/**
 * Request body for checking whether a phone number is already registered (CheckAccountIsRegistered);
 * CheckAccountPresenter fills both fields.
 */
public class AccountCheckParam {

	/**
	 * These fields have no getters; they exist only to be turned into the request body, so keep
	 * the names as they are.
	 */
	private String AppId;

	private String phone;

	public void setAppId(String appId) {
		AppId = appId;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
