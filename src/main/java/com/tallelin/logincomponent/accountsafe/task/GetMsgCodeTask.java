package com.tallelin.logincomponent.accountsafe.task;

import android.content.Context;

import com.jh.common.login.callback.ICallBack;

/**
 * 凭图形验证码向新的密保手机发送短信验证码
 */
public class GetMsgCodeTask extends com.tallelin.logincomponent.login.task.GetMsgCodeTask {

	/**
	 * The adapter reports only success, or the failure text, to the ICallBack.
	 */
	public GetMsgCodeTask(Context context, String account, String picCode, String phone, ICallBack<String> callBack) {
		super(context, account, picCode, phone, new CallBackAdapter(callBack));
	}
}
