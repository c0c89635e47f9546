package com.jh.getparameter;

/**
 * 业务参数请求的回调，在主线程调用
 */
public interface GetParameterCallBack {

	/**
	 * 服务器有返回
	 */
	void success(GetParameterResponseDTO obj);

	/**
	 * 请求失败
	 *
	 * @param err 错误信息
	 */
	void fail(String err);
}
