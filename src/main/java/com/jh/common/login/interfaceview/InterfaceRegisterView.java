package com.jh.common.login.interfaceview;

/**
 * 注册结果的界面回调（RegisterPresenter）。
 */
public interface InterfaceRegisterView {

	/**
	 * 注册成功
	 *
	 * @param msg 新用户id
	 */
	void onRegisterSuccess(String msg);

	/**
	 * 注册请求失败（网络等）
	 */
	void onRegisterfailed(String msg);

	/**
	 * 服务端拒绝注册
	 *
	 * @param statusCode 服务端状态码
	 */
	void onRegisterfailed(String msg, String statusCode);
}
