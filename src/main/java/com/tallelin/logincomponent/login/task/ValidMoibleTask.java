package com.tallelin.logincomponent.login.task;

import android.content.Context;

import com.tallelin.logincomponent.callback.ICPlusLoginCallBack;

/**
 * 用发到密保手机的短信验证码把本设备登记为账号的合法设备
 */
public class ValidMoibleTask extends CPlusRequestTask {

	public ValidMoibleTask(Context context, String account, String picCode, String deviceId, String msgCode,
			ICPlusLoginCallBack<String> callBack) {
		// The phone is null here. The request names this device rather than a new phone number.
		super("ValidMobile", new SecurityReq(account, picCode, null, deviceId, msgCode), callBack);
	}
}
