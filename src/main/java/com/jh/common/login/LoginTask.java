package com.jh.common.login;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.common.login.bean.ActivationUserReq;
import com.jh.exception.JHException;
import com.pelmedor.commonlib.R;

/**
 * 异步正式登录：在 ILoginService 的登录队列里执行登录请求（ILoginService.login），
 * 成功后发出正式登录广播，再回调 ILoginResult 和 setLoginCallBack 保存的登录成功回调（只回调一次）。
 */
public class LoginTask {

	/**
	 * 等待登录成功的回调（LoginActivity.startLoginForResult），登录成功后回调并清除，取消登录时由登录界面清除
	 */
	private static ILoginSuccess loginCallBack;

	private Context context;

	public LoginTask(Context context) {
		// Application context, because the task can finish after the page that started it is gone.
		this.context = context.getApplicationContext();
	}

	public static synchronized void setLoginCallBack(ILoginSuccess callBack) {
		// Replaces any earlier pending callback; only the latest one is called.
		loginCallBack = callBack;
	}

	/**
	 * 账号密码或手机号验证码登录
	 *
	 * @param account 账号（手机号）
	 * @param password 密码，验证码登录时为验证码
	 * @param isCodeLogin 是否为验证码登录
	 * @param result 结果回调，在主线程回调
	 */
	public void asyncLogin(final String account, final String password, final boolean isCodeLogin,
			final ILoginResult result) {
		ILoginService.getIntance().executeLogin(new BaseTask() {
			@Override
			public void doTask() throws JHException {
				ILoginService.getIntance().login(context, account, password, isCodeLogin);
			}

			@Override
			public void success() {
				loginSuccess(account, password, result);
			}

			@Override
			public void fail(String errorMessage) {
				loginFailed(errorMessage, result);
			}
		});
	}

	/**
	 * 已激活的 C+ 账号登录
	 *
	 * @param req 激活用户的登录请求
	 * @param result 结果回调，在主线程回调；成功时密码为空
	 */
	public void asyncLogin(final ActivationUserReq req, final ILoginResult result) {
		ILoginService.getIntance().executeLogin(new BaseTask() {
			@Override
			public void doTask() throws JHException {
				ILoginService.getIntance().login(context, req);
			}

			@Override
			public void success() {
				// The account comes from the request. A request without user info reports an empty
				// account.
				String account = req.getUserInfoDTO() == null ? "" : req.getUserInfoDTO().getAccount();
				loginSuccess(account, "", result);
			}

			@Override
			public void fail(String errorMessage) {
				loginFailed(errorMessage, result);
			}
		});
	}

	/**
	 * The order is fixed: first the formal-login broadcast, then the result callback, then the
	 * saved one-shot callback.
	 */
	private void loginSuccess(String account, String password, ILoginResult result) {
		// 通知登录状态的监听者（LoginReceiver）
		ILoginService.getIntance().sendFormalLogin(context);
		if (result != null) {
			result.success(account, password);
		}
		ILoginSuccess callBack;
		// Read and clear under the same class lock as setLoginCallBack, so two completing logins
		// cannot both call one callback. The call itself runs outside the lock.
		synchronized (LoginTask.class) {
			callBack = loginCallBack;
			loginCallBack = null;
		}
		if (callBack != null) {
			callBack.success();
		}
	}

	private void loginFailed(String errorMessage, ILoginResult result) {
		if (TextUtils.isEmpty(errorMessage)) {
			// An empty message is replaced with the default text, so failed() never receives an
			// empty string.
			errorMessage = context.getString(R.string.login_fail);
		}
		if (result != null) {
			result.failed(errorMessage);
		}
	}

	/**
	 * 登录结果回调
	 */
	public interface ILoginResult {

		/**
		 * @param account 登录的账号
		 * @param password 登录用的密码（验证码登录时为验证码）
		 */
		void success(String account, String password);

		/**
		 * @param errorMessage 失败原因，不为空
		 */
		void failed(String errorMessage);
	}
}
