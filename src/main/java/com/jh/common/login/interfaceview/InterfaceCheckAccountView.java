package com.jh.common.login.interfaceview;

/**
 * 检查账号是否已注册的界面回调（CheckAccountPresenter）。
 */
public interface InterfaceCheckAccountView {

	/**
	 * @param isRegistered 账号是否已注册
	 * @param msg 服务端信息
	 */
	void onCheckRegistered(boolean isRegistered, String msg);

	/**
	 * 检查请求失败
	 */
	void onCheckFail(String msg);
}
