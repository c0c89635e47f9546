package com.jh.common.regisiter.bean;

import com.jh.common.bean.ReturnInfo;

/**
 * 验证码、账号检查等接口的返回：IsSuccess、Message 及服务端状态码 StatusCode（如 "201" 表示获取次数达到上限）。
 */
public class ReturnAuthCodeDTO extends ReturnInfo {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as text, so compare it with "201", not as a number.
	 */
	private String StatusCode;

	public String getStatusCode() {
		return StatusCode;
	}
}
