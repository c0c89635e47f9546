package com.jh.common.login.interfaceview;

/**
 * 登录结果的界面回调（LoginPresenter）。
 */
public interface InterfaceLoginView {

	/**
	 * 登录成功
	 */
	void onLoginSuccess();

	/**
	 * 登录失败
	 *
	 * @param errMsg 失败原因，可能为空
	 */
	void onLoginFild(String errMsg);
}
