package com.tallelin.logincomponentinterface.interfaces;

import android.content.Context;

/**
 * C+ 登录组件提供的注销（ImplerControl: CPlusConstants.CPLUS_COMPONENT_NAME / "ICPlusLogout"），
 * 有它时注销走 C+ 的流程。
 */
public interface ICPlusLogout {

	/**
	 * 注销并回到 C+ 登录
	 */
	void cplusLogout(Context context);

	/**
	 * 注销并回到 C+ 登录，登录界面显示提示信息
	 *
	 * @param message 提示信息，如"密码已修改，请重新验证登录"
	 */
	void cplusLogout(Context context, String message);
}
