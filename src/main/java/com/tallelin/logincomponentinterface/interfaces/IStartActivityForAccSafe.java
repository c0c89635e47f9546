package com.tallelin.logincomponentinterface.interfaces;

import android.app.Activity;

/**
 * C+ 登录组件：打开账号安全页面
 */
public interface IStartActivityForAccSafe {

	/**
	 * Starts the account safety page from the given activity.
	 */
	void startActivityForAccSafe(Activity activity);
}
