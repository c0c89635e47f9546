package com.tallelin.logincomponent.login.task;

import android.content.Context;

import com.tallelin.logincomponent.callback.ICPlusLoginCallBack;
import com.tallelin.logincomponent.login.dto.UserDeivceInfo;

/**
 * 获取图形验证码，成功时回调图片地址
 */
public class GetGraphicsCodeTask extends CPlusRequestTask {

	public GetGraphicsCodeTask(Context context, UserDeivceInfo req, ICPlusLoginCallBack<String> callBack) {
		// On success the callback gets Content, the captcha image address.
		super("GetGraphicsCode", req, callBack);
	}
}
