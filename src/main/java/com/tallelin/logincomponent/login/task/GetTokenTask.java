package com.tallelin.logincomponent.login.task;

import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.exception.JHException;
import com.tallelin.logincomponent.utils.HttpUtils;

/**
 * 用账号和加密后的密码换取 OA 访问令牌
 */
public class GetTokenTask extends JHBaseTask {

	private final SecurityReq req;
	private final IResultCallBack callBack;
	private CPlusResult result;

	public GetTokenTask(Context context, String account, String passEncrypt, IResultCallBack callBack) {
		// Only account and encrypted password are set; the other SecurityReq parts are null.
		this.req = new SecurityReq(account, null, null, null, passEncrypt);
		this.callBack = callBack;
	}

	@Override
	public void doTask() throws JHException {
		result = HttpUtils.post("GetToken", req, CPlusResult.class);
		if (!result.isSuccess()) {
			throw new JHException(result.getMessage());
		}
	}

	@Override
	public void success() {
		// Content is the OA token; a refusal goes to fail with the server message.
		callBack.success(result.getContent());
	}

	@Override
	public void fail(String errorMessage) {
		callBack.fail(errorMessage);
	}
}
