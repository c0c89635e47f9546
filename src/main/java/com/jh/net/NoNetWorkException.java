package com.jh.net;

/**
 * 发请求前检测到设备没有可用网络。
 */
public class NoNetWorkException extends JHIOException {

	private static final long serialVersionUID = 1L;

	public NoNetWorkException() {
		// getNoNetToast shows this text to users, so changing it changes the toast.
		super("无网络连接，请检查网络！");
	}
}
