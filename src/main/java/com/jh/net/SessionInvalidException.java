package com.jh.net;

/**
 * 服务器返回 401（session 失效）且客户端设置了 setThrow401(true) 时抛出，由调用方自行处理登录失效。
 */
public class SessionInvalidException extends JHIOException {

	private static final long serialVersionUID = 1L;

	/**
	 * JHHttpClient passes url with the query string already removed.
	 */
	public SessionInvalidException(String url) {
		super("Session invalid (401): " + url);
	}
}
