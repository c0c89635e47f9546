package com.tallelin.logincomponent.accountsafe.task;

import android.content.Context;

import com.jh.common.login.callback.ICallBack;
import com.tallelin.logincomponent.login.task.MobileSecurityTask;

/**
 * 用短信验证码更换账号的密保手机
 */
public class SetMobileSecurityTask extends MobileSecurityTask {

	public SetMobileSecurityTask(Context context, String account, String picCode, String phone, String msgCode,
			ICallBack<String> callBack) {
		// picCode and msgCode both go with the new phone; the result is adapted to ICallBack.
		super(context, account, picCode, phone, msgCode, new CallBackAdapter(callBack));
	}
}
