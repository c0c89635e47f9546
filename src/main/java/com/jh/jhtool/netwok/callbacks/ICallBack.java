package com.jh.jhtool.netwok.callbacks;

/**
 * HttpRequestUtils 网络请求的回调。
 */
public interface ICallBack<T> {

	/**
	 * @param result 接口返回的 json 解析成的对象（请求的类为 String 时为原文）
	 */
	void success(T result);

	/**
	 * @param error 错误提示语
	 * @param isNoNetWork 是否因无网络而失败
	 */
	void fail(String error, boolean isNoNetWork);
}
