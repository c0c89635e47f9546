package com.jh.network.netconent;

/**
 * 接收一次请求的 HTTP 状态码（请求任务实现它，由 JHHttpsClient 在拿到响应后回调）。
 */
public interface HttpCodeImpl {

	/**
	 * Called for every response received, including error statuses, before any exception is
	 * thrown.
	 */
	void setHttpCode(int code);
}
