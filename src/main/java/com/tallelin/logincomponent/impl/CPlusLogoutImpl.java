package com.tallelin.logincomponent.impl;

import android.content.Context;

import com.jh.common.login.ILoginService;
import com.jh.common.utils.CPlusSharePreference;
import com.jh.eventControler.EventControler;
import com.jh.templateinterface.event.CPlusLogoutEvent;
import com.tallelin.logincomponent.activity.CPlusLoginActivity;
import com.tallelin.logincomponent.utils.SharedPreferencesUtils;
import com.tallelin.logincomponentinterface.interfaces.ICPlusLogout;

/**
 * C+ 注销：不再自动登录，注销应用账号，关闭主界面（CPlusLogoutEvent），回到 C+ 登录
 */
public class CPlusLogoutImpl implements ICPlusLogout {

	@Override
	public void cplusLogout(Context context) {
		cplusLogout(context, null);
	}

	@Override
	public void cplusLogout(Context context, String message) {
		// Both auto-login flags are cleared before logout, so the login page opened at the end
		// does not sign in by itself.
		CPlusSharePreference.getInstance(context).saveIsAutoLogin(false);
		SharedPreferencesUtils.saveData(context, "auto_login_jc6", false);
		ILoginService.getIntance().logout(context);
		// Posted after logout, so listeners already see the user logged out.
		EventControler.getDefault().post(new CPlusLogoutEvent());
		CPlusLoginActivity.startCplusLoginActivity(context, message);
	}
}
