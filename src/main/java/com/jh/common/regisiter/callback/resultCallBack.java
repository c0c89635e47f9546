package com.jh.common.regisiter.callback;

/**
 * 注册、验证码等请求的结果回调：success 带结果；failed(msg) 为请求失败（网络等），
 * failed(msg, status) 为服务端拒绝，带服务端状态码。
 */
public interface resultCallBack<T> {

	void success(T result);

	void failed(String errMsg);

	/**
	 * Used when the server refuses. The caller gets the message and the server's status string.
	 */
	void failed(String errMsg, String statusCode);
}
