package com.tallelin.logincomponent.login.task;

import android.content.Context;

import com.tallelin.logincomponent.callback.ICPlusLoginCallBack;

/**
 * 用短信验证码设置账号的密保手机
 */
public class MobileSecurityTask extends CPlusRequestTask {

	public MobileSecurityTask(Context context, String account, String picCode, String phone, String msgCode,
			ICPlusLoginCallBack<String> callBack) {
		// The device id is null here. ValidMoibleTask fills the device id and leaves the phone
		// null instead.
		super("SetMobileSecurity", new SecurityReq(account, picCode, phone, null, msgCode), callBack);
	}
}
