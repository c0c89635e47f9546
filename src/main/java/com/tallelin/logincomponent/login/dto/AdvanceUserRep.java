package com.tallelin.logincomponent.login.dto;

/**
 * C+ 用户在平台的同步状态：0 未激活，1 已激活，2 失败
 */
public class AdvanceUserRep {

	/**
	 * This is a string, so compare with "0", "1" or "2", not as a number.
	 */
	private String StatusCode;

	public String getStatusCode() {
		return StatusCode;
	}
}
