package com.tallelin.logincomponent.login.task;

import android.content.Context;

import com.tallelin.logincomponent.callback.ICPlusLoginCallBack;

/**
 * 凭图形验证码向手机号发送短信验证码
 */
public class GetMsgCodeTask extends CPlusRequestTask {

	public GetMsgCodeTask(Context context, String account, String picCode, String phone,
			ICPlusLoginCallBack<String> callBack) {
		// No SMS code or password is sent, only account, picture code and phone.
		super("GetMsgCode", new SecurityReq(account, picCode, phone, null, null), callBack);
	}
}
