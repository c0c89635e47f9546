package com.jh.ccp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jh.ccp.CCPAppinit;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;

/**
 * 登录状态广播（"com.jh.login.broadcast"）：正式登录后开始聊天与组织通讯录同步；注销后回到匿名状态。
 * 不带登录状态的广播（如清理网页缓存）不处理。
 */
public class ContactReceiver extends BroadcastReceiver {
	/**
	 * A single shared receiver instance.
	 */
	private static ContactReceiver instance;

	public static synchronized ContactReceiver getInstance() {
		if (instance == null) {
			instance = new ContactReceiver();
		}
		return instance;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts without the extra read as 0. Codes other than FORMAL_LOGIN and LOGOUT are
		// ignored.
		int code = intent.getIntExtra(LoginActivity.LOGIN_BROADCAST_CONTENT, 0);
		if (code == ILoginService.FORMAL_LOGIN) {
			CCPAppinit.getInstance(context).loginSuccessInitSocket();
			CCPAppinit.getInstance(context).getWXDepartAndUserDatas(null);
		} else if (code == ILoginService.LOGOUT) {
			CCPAppinit.getInstance(context).reAnonymousLogin();
		}
	}
}
