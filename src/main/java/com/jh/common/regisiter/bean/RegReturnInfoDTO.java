package com.jh.common.regisiter.bean;

import com.jh.common.bean.ReturnInfo;

/**
 * 注册接口的返回：IsSuccess、Message、StatusCode，成功时带新用户id UserId。
 */
public class RegReturnInfoDTO extends ReturnInfo {

	private static final long serialVersionUID = 1L;

	/**
	 * Filled from the reply JSON by field name, so the names must match the server's keys.
	 */
	private String StatusCode;

	private String UserId;

	public String getStatusCode() {
		return StatusCode;
	}

	public String getUserId() {
		return UserId;
	}
}
