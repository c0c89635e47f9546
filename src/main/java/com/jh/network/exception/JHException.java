package com.jh.network.exception;

/**
 * 网络层的异常；继承通用异常，声明 throws com.jh.exception.JHException 的任务可以直接抛出
 */
public class JHException extends com.jh.exception.JHException {

	private static final long serialVersionUID = 1L;

	/**
	 * Carries a message only. JHHttpsClient writes causes to the log instead.
	 */
	public JHException(String message) {
		super(message);
	}
}
