package com.jh.network.netconent;

/**
 * JHHttpsClient.request 使用的 HTTP 方法。
 */
public enum RequestType {
	/**
	 * The enum name is sent as the HTTP method. GET never carries a body.
	 */
	GET, POST, PUT, DELETE
}
