package com.jh.net;

/**
 * 没有发起请求的权限（例如还没有登录上下文，取不到带 session 的客户端）。
 */
public class JHPermissionException extends JHIOException {

	private static final long serialVersionUID = 1L;

	/**
	 * Fixed message; no URL or cause is carried.
	 */
	public JHPermissionException() {
		super("No permission for the request");
	}
}
