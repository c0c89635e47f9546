/*
 * Declares an interface, named by a string constant, for starting an auto-config temp screen and a
 * service, taking a callback and returning the user identity.
 */
package com.jh.autoconfiginterface.interfaces;

import android.content.Context;

public interface IAutoConfigTempInterface {
	public static final String InterfaceName = "IAutoConfigTempInterface";
	public void toStartAutoConfigTempActivity(Context context);

	public void startMineService(Context context);

	public void autoConfigTempCallBack();

	/**
	 * 获取当前用户身份
	 */
	public String getUserIdentity();
}
