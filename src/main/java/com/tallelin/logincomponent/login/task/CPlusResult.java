package com.tallelin.logincomponent.login.task;

/**
 * C+ 服务的通用返回：是否成功、提示、返回的内容（图形验证码地址、令牌等）
 */
class CPlusResult {

	/**
	 * When false, the C+ tasks throw with Message.
	 */
	private boolean IsSuccess;
	private String Message;
	private String Content;

	boolean isSuccess() {
		return IsSuccess;
	}

	String getMessage() {
		return Message;
	}

	String getContent() {
		return Content;
	}
}
