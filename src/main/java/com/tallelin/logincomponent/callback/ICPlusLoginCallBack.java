package com.tallelin.logincomponent.callback;

/**
 * C+ 登录相关请求的结果回调，在主线程调用
 */
public interface ICPlusLoginCallBack<T> {

	/**
	 * @param result 服务端返回的数据
	 * @param isSuccess 服务端是否处理成功
	 */
	void success(T result, boolean isSuccess);

	/**
	 * Gets the text to show when the request threw or the server refused it.
	 */
	void fail(String errorMessage);
}
