package com.jh.ccp.dao;

/**
 * C+ 登录取得的访问令牌
 */
public class CPlusLoginTokenDto {
	/**
	 * There is no setter, so only reflection-based parsing such as Gson fills this field.
	 */
	private String access_token;

	public String getAccess_token() {
		return access_token;
	}
}
