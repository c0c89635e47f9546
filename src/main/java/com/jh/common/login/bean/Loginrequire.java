package com.jh.common.login.bean;

import java.io.Serializable;

/**
 * Auto-login request handed to LoginActivity under the "loginRequire" extra: the screen fills in
 * the account and starts the code login once.
 */
public class Loginrequire implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * No setter, so the value only arrives by deserialisation. It is null unless the sender filled
	 * it.
	 */
	private String login_account;

	public String getLogin_account() {
		return login_account;
	}
}
