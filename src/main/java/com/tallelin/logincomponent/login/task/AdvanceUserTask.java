package com.tallelin.logincomponent.login.task;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.exception.JHException;
import com.tallelin.logincomponent.callback.ICPlusLoginCallBack;
import com.tallelin.logincomponent.login.dto.AdvanceUserRep;
import com.tallelin.logincomponent.utils.HttpUtils;

import java.util.Collections;

/**
 * 查询已登录的 C+ 账号（登录签名）在平台的激活状态
 */
public class AdvanceUserTask extends BaseTask {

	private final ICPlusLoginCallBack<AdvanceUserRep> callBack;
	private AdvanceUserRep result;

	public AdvanceUserTask(ICPlusLoginCallBack<AdvanceUserRep> callBack) {
		this.callBack = callBack;
	}

	@Override
	public void doTask() throws JHException {
		// The sign saved from the last C+ login identifies the account.
		String sign = CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getAppSign();
		result = HttpUtils.post("AdvanceUser", Collections.singletonMap("Sign", sign), AdvanceUserRep.class);
	}

	@Override
	public void success() {
		// Always reports true; the real state is in StatusCode.
		callBack.success(result, true);
	}

	@Override
	public void fail(String errorMessage) {
		callBack.fail(errorMessage);
	}
}
