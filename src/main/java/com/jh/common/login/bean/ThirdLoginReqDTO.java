/*
 * Carries a third-party login request: the external account and its numeric source, auth code,
 * image URL, login style, display name, password, app id string and token. Every property is a
 * capitalised private field with a plain getter and setter and no validation. Unset ints read 0
 * and unset Strings read null.
 */
package com.jh.common.login.bean;

public class ThirdLoginReqDTO {

	private String Account;

	public String getAccount() {
		return Account;
	}

	public void setAccount(String account) {
		Account = account;
	}

	private int AccountSrc;

	public int getAccountSrc() {
		return AccountSrc;
	}

	public void setAccountSrc(int accountSrc) {
		AccountSrc = accountSrc;
	}

	private String AuthCode;

	public String getAuthCode() {
		return AuthCode;
	}

	public void setAuthCode(String authCode) {
		AuthCode = authCode;
	}

	private String ImgUrl;

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	/**
	 * 登陆端
	 */
	private int LoginStyle;

	public int getLoginStyle() {
		return LoginStyle;
	}

	public void setLoginStyle(int loginStyle) {
		LoginStyle = loginStyle;
	}

	private String Name;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	private String Pwd;

	public String getPwd() {
		return Pwd;
	}

	public void setPwd(String pwd) {
		Pwd = pwd;
	}

	private String StrAppId;

	public String getStrAppId() {
		return StrAppId;
	}

	public void setStrAppId(String strAppId) {
		StrAppId = strAppId;
	}

	private  String Token;
	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}
}
