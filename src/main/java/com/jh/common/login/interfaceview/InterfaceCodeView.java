package com.jh.common.login.interfaceview;

/**
 * 获取短信验证码的界面回调（CodePresenter）。
 */
public interface InterfaceCodeView {

	/**
	 * 短信验证码已发送
	 */
	void onCodeSuccess(String result);

	/**
	 * 获取失败
	 */
	void onFild(String errMsg);

	/**
	 * 获取次数达到上限，需要图形验证码
	 */
	void onCodeMax(String result);

	/**
	 * 带图形验证码获取成功
	 */
	void onCodeByImageScuccess(String result);
}
