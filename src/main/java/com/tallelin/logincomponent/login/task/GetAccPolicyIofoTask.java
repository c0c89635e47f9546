package com.tallelin.logincomponent.login.task;

import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.exception.JHException;
import com.tallelin.logincomponent.callback.ICPlusLoginCallBack;
import com.tallelin.logincomponent.login.dto.AccPolicyIofo;
import com.tallelin.logincomponent.login.dto.UserDeivceInfo;
import com.tallelin.logincomponent.utils.HttpUtils;

/**
 * 查询账号在本设备上的登录策略
 */
public class GetAccPolicyIofoTask extends JHBaseTask {

	private final UserDeivceInfo req;
	private final ICPlusLoginCallBack<AccPolicyIofo> callBack;
	private AccPolicyIofo result;

	public GetAccPolicyIofoTask(Context context, UserDeivceInfo req, ICPlusLoginCallBack<AccPolicyIofo> callBack) {
		this.req = req;
		this.callBack = callBack;
	}

	@Override
	public void doTask() throws JHException {
		// No success flag is checked; the policy fields carry the answer.
		result = HttpUtils.post("GetAccPolicyInfo", req, AccPolicyIofo.class);
	}

	@Override
	public void success() {
		// Always passes true; callers read the "1"/"0" fields instead.
		callBack.success(result, true);
	}

	@Override
	public void fail(String errorMessage) {
		callBack.fail(errorMessage);
	}
}
