package com.jh.common.login.interfaceview;

/**
 * 校验短信验证码的界面回调（CheckCodePresenter）。
 */
public interface InterfaceCheckCodeView {

	/**
	 * @param check 验证码是否正确
	 * @param msg 服务端信息
	 */
	void onCheckCodeSuccess(boolean check, String msg);

	/**
	 * 校验请求失败
	 */
	void onCheckCodefailed(String msg);
}
