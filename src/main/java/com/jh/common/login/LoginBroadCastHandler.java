package com.jh.common.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 应用级的登录广播处理，在主进程启动时注册（PublicApplication）。
 * 注销后重新匿名登录失败时，ILoginService 在非 t-control 项目中只发出通知（login_content 为 5），
 * 这里收到后打开登录界面，让用户重新登录。
 */
public class LoginBroadCastHandler {

	/** 注销后匿名登录失败的通知代码 */
	private static final int RE_ANONYMOUS_LOGIN_FAIL = 5;

	private static LoginBroadCastHandler instance;

	private Context context;

	private BroadcastReceiver receiver;

	private LoginBroadCastHandler(Context context) {
		// Application context, because the singleton outlives the page that first asks for it.
		this.context = context.getApplicationContext();
	}

	public static synchronized LoginBroadCastHandler getInstance(Context context) {
		if (instance == null) {
			instance = new LoginBroadCastHandler(context);
		}
		return instance;
	}

	/**
	 * 注册登录广播，重复调用只注册一次
	 */
	public synchronized void registLoginBroadCast() {
		// Without this check, a second receiver would open the login screen twice for one
		// broadcast.
		if (receiver != null) {
			return;
		}
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctx, Intent intent) {
				// A missing extra reads as 0 and is ignored; only code 5 opens the login screen.
				int code = intent.getIntExtra(LoginActivity.LOGIN_BROADCAST_CONTENT, 0);
				if (code == RE_ANONYMOUS_LOGIN_FAIL) {
					LoginActivity.startLogin(context);
				}
			}
		};
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
				new IntentFilter(LoginActivity.LOGIN_BROADCAST));
	}
}
