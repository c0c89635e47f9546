package com.jh.common.login.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 登录状态广播（LoginActivity.LOGIN_BROADCAST，由 ILoginService 发出）的接收者，
 * 把广播分发给注册的 LoginCallback：
 * 正式登录 -> login(用户id, false)，匿名登录 -> login(用户id, true)，
 * 注销 -> logout(注销前的用户id)，token 过期 -> logout("4")，取消登录 -> loginCancel()。
 * 进程内只有一个接收者，在第一次 getInstance 时注册到 LocalBroadcastManager。
 */
public class LoginReceiver extends BroadcastReceiver {

	/**
	 * Created lazily in getInstance and never unregistered here, so it lives as long as the
	 * process.
	 */
	private static LoginReceiver instance;

	/**
	 * Copy-on-write, so a callback can register or unregister from inside onReceive. The loop
	 * keeps iterating the list as it was when it began.
	 */
	private static final CopyOnWriteArrayList<LoginCallback> callBacks = new CopyOnWriteArrayList<LoginCallback>();

	/**
	 * Synchronised so that two first calls cannot register two receivers and deliver every
	 * broadcast twice.
	 */
	public static synchronized LoginReceiver getInstance(Context context) {
		if (instance == null) {
			instance = new LoginReceiver();
			// Uses the application context so the receiver does not hold on to the first caller's
			// Activity.
			LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(instance,
					new IntentFilter(LoginActivity.LOGIN_BROADCAST));
		}
		return instance;
	}

	/**
	 * 注册登录状态回调，同一个回调只注册一次
	 */
	public static void registerCallBack(Context context, LoginCallback callBack) {
		// Creates the receiver before any callback is added; without it, callbacks would never be
		// called.
		getInstance(context);
		if (callBack != null) {
			callBacks.addIfAbsent(callBack);
		}
	}

	/**
	 * 注销登录状态回调（按 equals 匹配）
	 */
	public static void unregisterCallBack(Context context, LoginCallback callBack) {
		// This does not create the receiver, and removing a callback that is not registered does
		// nothing.
		if (callBack != null) {
			callBacks.remove(callBack);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 没有 login_content 的广播（如清理网页缓存的通知）不分发
		int code = intent.getIntExtra(LoginActivity.LOGIN_BROADCAST_CONTENT, 0);
		// Every callback gets the same code. An unknown code, including 0, reaches no method.
		for (LoginCallback callBack : callBacks) {
			switch (code) {
			case ILoginService.FORMAL_LOGIN:
				// The user id is read from ContextDTO at dispatch time, not from the broadcast.
				callBack.login(ContextDTO.getCurrentUserId(), false);
				break;
			case ILoginService.ANONYMOUS_LOGIN:
				callBack.login(ContextDTO.getCurrentUserId(), true);
				break;
			case ILoginService.LOGOUT:
				// 注销时 ILoginService 把注销前的用户id放在 tempUserId 中
				String tempUserId = intent.getStringExtra(ILoginService.TEMPUSERID);
				callBack.logout(tempUserId == null ? "" : tempUserId);
				break;
			case ILoginService.CHANGE_USER:
				callBack.logout(String.valueOf(ILoginService.CHANGE_USER));
				break;
			case ILoginService.LOGIN_CANCEL:
				callBack.loginCancel();
				break;
			default:
				break;
			}
		}
	}
}
