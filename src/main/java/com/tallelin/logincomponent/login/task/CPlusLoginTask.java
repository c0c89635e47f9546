package com.tallelin.logincomponent.login.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.exception.JHException;
import com.tallelin.logincomponent.callback.ICPlusLoginCallBack;
import com.tallelin.logincomponent.login.dto.CPlusLoginReqDTO;
import com.tallelin.logincomponent.login.dto.CPlusLoginResDTO;
import com.tallelin.logincomponent.utils.HttpUtils;

/**
 * C+ 账号登录，请求由调用方在 initReqDto 中生成；Success 为 1 时成功，否则以服务端提示失败
 */
public abstract class CPlusLoginTask extends JHBaseTask {

	private final ICPlusLoginCallBack<CPlusLoginResDTO> callBack;
	private CPlusLoginResDTO result;

	public CPlusLoginTask(Context context, ICPlusLoginCallBack<CPlusLoginResDTO> callBack) {
		this.callBack = callBack;
	}

	/**
	 * Called from doTask, once per run.
	 */
	public abstract CPlusLoginReqDTO initReqDto();

	@Override
	public void doTask() throws JHException {
		result = HttpUtils.post("Login", initReqDto(), CPlusLoginResDTO.class);
		// Throwing routes the task to fail, which hands the server message to the callback.
		if (result.getSuccess() != 1) {
			// An empty server message falls back to "登录失败".
			throw new JHException(TextUtils.isEmpty(result.getMessage()) ? "登录失败" : result.getMessage());
		}
	}

	@Override
	public void success() {
		callBack.success(result, true);
	}

	@Override
	public void fail(String errorMessage) {
		callBack.fail(errorMessage);
	}
}
