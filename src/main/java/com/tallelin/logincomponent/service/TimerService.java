package com.tallelin.logincomponent.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.common.utils.CPlusSharePreference;
import com.tallelin.logincomponent.login.task.GetTokenTask;
import com.tallelin.logincomponent.login.task.IResultCallBack;

/**
 * jc6 服务登录后保持连接：每 20 分钟用保存的账号换取新的 OA 访问令牌
 */
public class TimerService {

	/**
	 * 20 min × 60 s × 1000 ms = 1,200,000 ms. The first refresh also waits this long after
	 * getConnet.
	 */
	private static final long PERIOD = 20 * 60 * 1000;
	private static Handler handler;

	/**
	 * The cycle starts at most once per process. Later calls return at once because handler stays
	 * set.
	 */
	public static synchronized void getConnet(final Context context) {
		if (handler != null) {
			return;
		}
		handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				final Runnable next = this;
				CPlusSharePreference sp = CPlusSharePreference.getInstance(context);
				JHTaskExecutor.getInstance().addTask(new GetTokenTask(context, sp.getLoginAccount(),
						sp.getLoginPassEncrypt(), new IResultCallBack() {
							@Override
							public void success(String accessToken) {
								CPlusLoginResultSharePreference.getInstance(context).saveAccessToken(accessToken);
							}

							@Override
							public void fail(String errorMessage) {
							}
						}));
				// Rescheduled as soon as the task is queued, not when it finishes. Rounds
				// therefore stay 20 minutes apart even if a request fails.
				handler.postDelayed(next, PERIOD);
			}
		}, PERIOD);
	}
}
