package com.jh.common.login;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 登录成功监听的注册表：第一次添加监听时向 LoginReceiver 注册一个 LoginCallback，
 * 收到正式登录（login(用户id, false)）时依次回调所有监听者的 success()；
 * 匿名登录、注销和取消登录不回调。
 */
public class LoginManager {

	private static LoginManager instance;

	/**
	 * Copy-on-write, so a success() callback can add or remove listeners during notification
	 * without breaking the loop.
	 */
	private final CopyOnWriteArrayList<ILoginSuccess> listeners = new CopyOnWriteArrayList<ILoginSuccess>();

	private boolean registered;

	private final LoginCallback loginCallback = new LoginCallback() {

		@Override
		public void login(String userId, boolean isAnonymous) {
			if (!isAnonymous) {
				notifySuccess();
			}
		}

		@Override
		public void logout(String userId) {
		}

		@Override
		public void loginCancel() {
		}
	};

	private LoginManager() {
	}

	public static synchronized LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	/**
	 * 添加登录成功监听，同一个监听只添加一次
	 */
	public void addListener(ILoginSuccess listener) {
		if (listener == null) {
			return;
		}
		// Registration is tried on every add until a context is found. Until then, no listener is
		// notified of a login.
		registerReceiver(listener);
		listeners.addIfAbsent(listener);
	}

	/**
	 * 移除登录成功监听
	 */
	public void removeListener(ILoginSuccess listener) {
		if (listener != null) {
			listeners.remove(listener);
		}
	}

	/**
	 * 向登录广播的接收者注册本类的回调；应用上下文还没有设置时用监听者本身（如 Activity）的上下文
	 */
	private synchronized void registerReceiver(ILoginSuccess listener) {
		if (registered) {
			return;
		}
		Context context = AppSystem.getInstance().getContext();
		if (context == null && listener instanceof Context) {
			context = ((Context) listener).getApplicationContext();
		}
		// Without a context, registered stays false and the next add tries again.
		if (context != null) {
			LoginReceiver.registerCallBack(context, loginCallback);
			registered = true;
		}
	}

	private void notifySuccess() {
		for (ILoginSuccess listener : listeners) {
			listener.success();
		}
	}
}
