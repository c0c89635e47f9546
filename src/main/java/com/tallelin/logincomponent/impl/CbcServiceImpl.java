/*
 * Finishes a login by syncing the user with a C+ backend, as set by C+UserSync in appId.xml. With
 * "1", a user already marked activated logs in at once; otherwise an AdvanceUserTask asks the
 * server whether to show ActivationActivity, log in or fail. With "0", the main screen opens and
 * the message socket event is posted at once. Logins go through LoginTask, whose result goes to
 * the shared loginResult handler. On success it opens the main screen; on failure it shows a toast
 * and, from JDLoginActivity, opens CPlusLoginActivity.
 */
package com.tallelin.logincomponent.impl;

import android.content.Intent;
import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.LoginTask;
import com.jh.common.login.bean.ActivationUserReq;
import com.jh.common.login.bean.UserInfoFCDTO;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.component.format.Format;
import com.jh.component.format.FormatConfigLoader;
import com.jh.cplusmessagecomponentinterface.event.InitSocketEvent;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.fragment.BaseActivity;
import com.tallelin.logincomponent.activity.ActivationActivity;
import com.tallelin.logincomponent.activity.CPlusLoginActivity;
import com.tallelin.logincomponent.activity.JDLoginActivity;
import com.tallelin.logincomponent.callback.ICPlusLoginCallBack;
import com.tallelin.logincomponent.core.IService;
import com.tallelin.logincomponent.login.dto.AdvanceUserRep;
import com.tallelin.logincomponent.login.task.AdvanceUserTask;
import com.tallelin.logincomponentinterface.file.CPlusSharePreference;

import java.util.HashMap;

public class CbcServiceImpl implements IService {
	private final String ERRMSG = "登录失败";
	/**
	 * Built in login only while still null; the LoginTask callback reads this field when its
	 * result arrives.
	 */
	private LoginTask.ILoginResult loginResult;
	private CPlusLoginResultSharePreference sp = CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext());;
	private ConcurrenceExcutor excutor = new ConcurrenceExcutor(1);

	/**
	 * Status codes from AdvanceUserRep, matched in AdvanceUserStatusCode.
	 */
	private final String activation = "0";
	private final String cbcLogin = "1";
	private final String fail = "2";
	/**
	 * Values for UserInfoFCDTO.setIsRegister; this class builds its requests only with noRegister.
	 */
	private final int register = 1;
	private final int noRegister = 0;

	private boolean getIsActivation(String userId) {
		return sp.getIsActivation(userId);
	}

	private void requestAdvanceUser(final BaseActivity activity, final String userId) {
		AdvanceUserTask task = new AdvanceUserTask(new ICPlusLoginCallBack<AdvanceUserRep>() {
			@Override
			public void success(AdvanceUserRep result, boolean isSuccess) {
				String statusCode = result.getStatusCode();
				AdvanceUserStatusCode(statusCode, activity, userId);
			}

			@Override
			public void fail(String errorMessage) {
				CbcServiceImpl.this.fail(activity, errorMessage);
			}
		});
		excutor.executeTaskIfNotExist(task);
	}

	/**
	 * A status code other than the three constants, null included, leads to no action.
	 */
	private void AdvanceUserStatusCode(String statusCode, BaseActivity activity, String userId) {
		if (activation.equals(statusCode)) {
			Intent i = new Intent(activity, ActivationActivity.class);
			activity.startActivity(i);
			activity.hideLoading();
		} else if (this.cbcLogin.equals(statusCode)) {
			sp.saveActivationStatus(userId, true);
			ActivationUserReq req = getActivationUserReq(noRegister);
			// Passes an empty userId, so a handler first built by this call does not save
			// activation again; it was saved just above.
			login(activity, req, "", null);
		} else if (this.fail.equals(statusCode)) {
			fail(activity, ERRMSG);
		}
	}

	/**
	 * The handler built on the first call captures that call's activity, userId and result; later
	 * calls reuse the existing handler, so their own activity, userId and result are not used for
	 * the outcome.
	 */
	public void login(final BaseActivity activity, ActivationUserReq req, final String userId, final LoginTask.ILoginResult result) {
		if (loginResult == null) {
			loginResult = new LoginTask.ILoginResult() {
				@Override
				public void success(String account, String password) {
					if (!TextUtils.isEmpty(userId)) {
						sp.saveActivationStatus(userId, true);
					}
					if (result != null) {
						result.success(account, password);
					}
					LoginActivity.loginSuccessInitSocket();
					startMainActivity(activity);
					startSocket(activity);
				}

				@Override
				public void failed(String errorMessage) {
					if (result != null) {
						result.failed(errorMessage);
					}
					String ms;
					// Keywords are checked in order and the first match picks the message shown;
					// any other text is shown as it stands. Example: an error containing "登录失败"
					// but none of the earlier keywords shows "登录失败2".
					if (errorMessage.contains("绑定")) {
						ms = "输入的手机号已经使用，请更换.";
					}else if (errorMessage.contains("请求组织信息失败")){
						ms = "登录失败3";
					}else if (errorMessage.contains("登录失败")){
						ms = "登录失败2";
					}else if (errorMessage.contains("C+用户key不存在")){
						ms = "绑定失败";
					}else {
						ms = errorMessage;
					}
					fail(activity, ms);
				}
			};
		}
		// LoginTask gets the application context, not the activity.
		LoginTask loginTask = new LoginTask(AppSystem.getInstance().getContext());
		loginTask.asyncLogin(req, new LoginTask.ILoginResult() {
			@Override
			public void success(String account, String password) {
				if (loginResult != null) {
					loginResult.success(account, password);
				}
			}

			@Override
			public void failed(String errorMessage) {
				if (loginResult != null) {
					loginResult.failed(errorMessage);
				}
			}
		});
	}

	private ActivationUserReq getActivationUserReq(int register) {
		ActivationUserReq req = new ActivationUserReq();
		UserInfoFCDTO dto = new UserInfoFCDTO();
		// The account is the stored Iwcode, "_", then the saved login account, e.g. Iwcode "t1"
		// and account "alice" give "t1_alice". The account source falls back to C+ClientType in
		// appId.xml when no service type is stored.
		String account = sp.getIwcode() + "_";
		CPlusSharePreference loginSharePreference = CPlusSharePreference.getInstance(AppSystem.getInstance().getContext());
		account = account
				+ loginSharePreference.getLoginAccount();
		dto.setAccount(account); // 租户ID_登录账号
		dto.setAuthCode("");
		dto.setTelPhone("");
		dto.setThirdKey(sp.getGUID());
		dto.setIsRegister(register);
		String type = sp.getAppServiceTypeValue();
		if (type == null) {
			type = AppSystem.getInstance().readXMLFromAssets("appId.xml", "C+ClientType");
		}
		dto.setAccountSrc(type);
		req.setUserInfoDTO(dto);
		return req;
	}

	private void fail(BaseActivity activity, String errorMessage) {
		// Nothing happens for a null activity or an empty message. Only an activity whose class is
		// exactly JDLoginActivity, not a subclass, goes on to CPlusLoginActivity; other screens
		// stay as they are after the toast.
		if (activity == null || TextUtils.isEmpty(errorMessage)) {
			return;
		}
		activity.hideLoading();
		activity.showToast(errorMessage);
		boolean isClass = activity.getClass().equals(JDLoginActivity.class);
		if (isClass) {
			Intent intent = new Intent(activity, CPlusLoginActivity.class);
			activity.startActivity(intent);
		}
	}


	private void CBCSynchronize(BaseActivity activity, String userId) {
		boolean isActivation = getIsActivation(userId);
		if (isActivation) {
			ActivationUserReq req = getActivationUserReq(noRegister);
			login(activity, req, userId, null);
		} else {
			requestAdvanceUser(activity, userId);
		}
	}

	private void startSocket(BaseActivity activity) {
		InitSocketEvent initEvent = new InitSocketEvent();
		initEvent.setMsgType("jc_msg");
		initEvent.setContext(activity);
		EventControler.getDefault().post(initEvent);
	}

	@Override
	public void Sync(BaseActivity activity, String userId) {
		// Compared ignoring case; a missing value or anything other than "1" or "0" leaves the
		// activity as it is.
		String value = AppSystem.getInstance().readXMLFromAssets("appId.xml", "C+UserSync");
		if ("1".equalsIgnoreCase(value)) {
			CBCSynchronize(activity, userId);
		}else if ("0".equalsIgnoreCase(value)) {
			// With sync off, the main screen and the socket event start without any login request
			// here.
			startMainActivity(activity);
			startSocket(activity);
		}
	}

	/**
	 * Returns the raw C+UserSync value from appId.xml.
	 */
	public String getUserSyncType(){
		String value = AppSystem.getInstance().readXMLFromAssets("appId.xml", "C+UserSync");
		return value;
	}

	private void startMainActivity(BaseActivity activity) {
		// Runs as a BaseTask through the activity's excuteTask.
		BaseTask startMainTask = new BaseTask() {
			@Override
			public void doTask() throws JHException {
				Intent intent=new Intent();
				HashMap<String, Format> formats = FormatConfigLoader.newInstance().getFormats();
				String layoutType = AppSystem.getInstance().readXMLFromAssets("appId.xml", "layoutType");
				// The class name comes from the Format keyed by layoutType in appId.xml; if it
				// cannot be loaded, the stack trace is printed and the activity is not finished.
				String ac = formats.get(layoutType).getActivity();
				Class<?> clas = null;
				try {
					clas = Class.forName(ac);
					intent.setClass(activity, clas);
					intent.setPackage(activity.getPackageName());
					// From the application: a login screen closes itself on the login (ILoginSuccessActivity)
					// before this task runs, and a closed screen starts nothing.
					activity.getApplicationContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					activity.finish();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		};
		activity.excuteTask(startMainTask);
	}

	/**
	 * Replaces the handler used by login, including for a LoginTask already running, because that
	 * task's callback reads the field when its result arrives.
	 */
	public void setLoginResult(LoginTask.ILoginResult loginResult) {
		this.loginResult = loginResult;
	}
}
