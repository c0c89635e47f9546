package com.tallelin.logincomponent.login.task;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.exception.JHException;
import com.tallelin.logincomponent.callback.ICPlusLoginCallBack;
import com.tallelin.logincomponent.utils.HttpUtils;

/**
 * 向 C+ 服务提交一个请求，把通用返回交给回调：成功时 success(内容, true)，
 * 服务端拒绝或网络失败时 fail(提示)
 */
class CPlusRequestTask extends JHBaseTask {

	private final String method;
	private final Object body;
	private final ICPlusLoginCallBack<String> callBack;
	private CPlusResult result;

	CPlusRequestTask(String method, Object body, ICPlusLoginCallBack<String> callBack) {
		this.method = method;
		this.body = body;
		this.callBack = callBack;
	}

	@Override
	public void doTask() throws JHException {
		result = HttpUtils.post(method, body, CPlusResult.class);
		// A refusal becomes fail with the server's message, so success always carries true.
		if (!result.isSuccess()) {
			throw new JHException(result.getMessage());
		}
	}

	@Override
	public void success() {
		// callBack may be null for requests whose result nobody reads.
		if (callBack != null) {
			callBack.success(result.getContent(), true);
		}
	}

	@Override
	public void fail(String errorMessage) {
		if (callBack != null) {
			callBack.fail(errorMessage);
		}
	}
}
