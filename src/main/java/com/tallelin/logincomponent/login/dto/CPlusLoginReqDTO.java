package com.tallelin.logincomponent.login.dto;

/**
 * C+ 登录请求：签名为 "账号$加密后的密码"（SHA 十六进制，或有服务端公钥时 RSA(密码+时间)）
 */
public class CPlusLoginReqDTO {

	/**
	 * For account "u1" the sign reads "u1$" followed by the encrypted password.
	 */
	private String Sign;
	private LoginReq LoginReq;

	public void setSign(String sign) {
		Sign = sign;
	}

	public void setLoginReq(LoginReq loginReq) {
		LoginReq = loginReq;
	}
}
