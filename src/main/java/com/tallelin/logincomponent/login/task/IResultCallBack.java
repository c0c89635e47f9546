package com.tallelin.logincomponent.login.task;

/**
 * 获取 OA 访问令牌的结果回调（GetTokenTask），在主线程调用
 */
public interface IResultCallBack {

	/**
	 * @param accessToken 访问令牌
	 */
	void success(String accessToken);

	/**
	 * The alternative to success. TimerService ignores it, so the access token saved earlier stays
	 * as it was.
	 */
	void fail(String errorMessage);
}
