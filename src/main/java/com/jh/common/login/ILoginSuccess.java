package com.jh.common.login;

/**
 * 登录成功回调：LoginManager 的监听者（如 ILoginSuccessActivity），
 * 以及 LoginActivity.startLoginForResult 保存、由 LoginTask 在登录成功后调用一次的回调。
 */
public interface ILoginSuccess {

	/**
	 * 正式登录成功，在主线程回调
	 */
	void success();
}
