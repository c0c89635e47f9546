package com.jh.net;

/**
 * HTTP 请求失败的基类异常（非受检）：网络、编码、无网络、服务器错误码、session 失效都由它派生，
 * 调用方可以只捕获它，也可以分别捕获子类。
 */
public class JHIOException extends com.jh.exception.JHException {

	private static final long serialVersionUID = 1L;

	public JHIOException(String message) {
		super(message);
	}

	/**
	 * The cause keeps the underlying IOException or IllegalArgumentException.
	 */
	public JHIOException(String message, Throwable cause) {
		super(message, cause);
	}
}
