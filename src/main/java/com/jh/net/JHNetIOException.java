package com.jh.net;

/**
 * 网络读写失败（连接失败、超时、地址无效等），重试次数用完后抛出。
 */
public class JHNetIOException extends JHIOException {

	private static final long serialVersionUID = 1L;

	/**
	 * cause is the last attempt's IOException, or the IllegalArgumentException from building the
	 * request.
	 */
	public JHNetIOException(String message, Throwable cause) {
		super(message, cause);
	}
}
