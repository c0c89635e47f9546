package com.jh.exception;

/**
 * 框架的通用异常，任务和网络请求失败时抛出；不受检：有的调用方在未声明 throws 的方法里抛出它
 */
public class JHException extends RuntimeException {

	/**
	 * A fixed serialVersionUID keeps the serialized form stable while the fields stay unchanged.
	 */
	private static final long serialVersionUID = 1L;

	public JHException() {
		super();
	}

	public JHException(String message) {
		super(message);
	}

	public JHException(Throwable cause) {
		super(cause);
	}

	public JHException(String message, Throwable cause) {
		super(message, cause);
	}
}
