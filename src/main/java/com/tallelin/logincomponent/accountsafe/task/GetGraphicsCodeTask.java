package com.tallelin.logincomponent.accountsafe.task;

import android.content.Context;

import com.tallelin.logincomponent.callback.ICPlusLoginCallBack;
import com.tallelin.logincomponent.login.dto.UserDeivceInfo;

/**
 * 获取图形验证码（与登录时的相同）
 */
public class GetGraphicsCodeTask extends com.tallelin.logincomponent.login.task.GetGraphicsCodeTask {

	/**
	 * Same server method as login; the callback is passed through unadapted, so it still gets the
	 * image address.
	 */
	public GetGraphicsCodeTask(Context context, UserDeivceInfo req, ICPlusLoginCallBack<String> callBack) {
		super(context, req, callBack);
	}
}
