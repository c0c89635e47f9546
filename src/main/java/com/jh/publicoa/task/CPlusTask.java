package com.jh.publicoa.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.component.getImpl.ImplerControl;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;
import com.tallelin.logincomponentinterface.interfaces.ICPlusLogout;

/**
 * 访问 C+ 服务的任务基类：请求设置 setThrow401(true)，捕获 SessionInvalidException 后调用
 * sessionInvalid()，注销并回到登录界面。
 */
public abstract class CPlusTask extends BaseTask {

	/** 登录失效时登录界面显示的提示 */
	private static final String SESSION_INVALID_MESSAGE = "登录已失效，请重新登录";

	/**
	 * 应用的上下文
	 */
	public Context getContext() {
		return AppSystem.getInstance().getContext();
	}

	/**
	 * 登录失效（服务器返回 401）：在主线程注销；有 C+ 登录组件时回到 C+ 登录并显示提示，
	 * 否则走普通注销。
	 */
	protected void sessionInvalid() {
		final Context context = getContext();
		// Posting to the main looper runs the logout on the UI thread, whichever thread calls
		// sessionInvalid.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Looked up at run time. A null result means the C+ component is absent, and the
				// plain logout path is taken instead.
				ICPlusLogout cPlusLogout = (ICPlusLogout) ImplerControl.getInstance().getImpl(
						CPlusConstants.CPLUS_COMPONENT_NAME, "ICPlusLogout", null);
				if (cPlusLogout != null) {
					cPlusLogout.cplusLogout(context, SESSION_INVALID_MESSAGE);
				} else {
					ILoginService.getIntance().logoutBefore(context);
				}
			}
		});
	}
}
