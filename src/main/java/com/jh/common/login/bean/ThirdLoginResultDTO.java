package com.jh.common.login.bean;

/**
 * Reply of MobClientThirdLogin: on success the bound account and its password, used for the
 * following account login. The capitalised field names are the JSON keys.
 */
public class ThirdLoginResultDTO {

	/**
	 * Account and PWD only carry meaning when this is true.
	 */
	private boolean IsSuccess;

	private String Account;

	private String PWD;

	/**
	 * The getter name follows the field name IsSuccess, hence the doubled "Is".
	 */
	public boolean isIsSuccess() {
		return IsSuccess;
	}

	public String getAccount() {
		return Account;
	}

	public String getPWD() {
		return PWD;
	}
}
