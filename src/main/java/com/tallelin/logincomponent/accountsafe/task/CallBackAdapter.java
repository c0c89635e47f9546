package com.tallelin.logincomponent.accountsafe.task;

import com.jh.common.login.callback.ICallBack;
import com.tallelin.logincomponent.callback.ICPlusLoginCallBack;

/**
 * 把 C+ 请求的结果交给 ICallBack：服务端处理成功时 success(true)，拒绝时 fail(提示)
 */
class CallBackAdapter implements ICPlusLoginCallBack<String> {

	private final ICallBack<String> callBack;

	CallBackAdapter(ICallBack<String> callBack) {
		this.callBack = callBack;
	}

	@Override
	public void success(String result, boolean isSuccess) {
		// On success the content string is dropped and only the outcome is passed on.
		if (isSuccess) {
			callBack.success(true);
		} else {
			// On refusal the result string becomes the failure text.
			callBack.fail(result);
		}
	}

	@Override
	public void fail(String errorMessage) {
		callBack.fail(errorMessage);
	}
}
