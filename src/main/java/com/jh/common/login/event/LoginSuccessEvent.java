package com.jh.common.login.event;

import android.content.Context;

/**
 * 登录成功事件（EventControler）。登录界面收到后关闭；带业务类型和业务信息时，
 * 订阅者据此继续登录前的业务操作（如购物车入口）。
 */
public class LoginSuccessEvent {

	/** 登录前的业务类型（businessType），未设置时为 0 */
	private int requestCode;

	/** 登录前的业务信息（businessMsg） */
	private String businessMsg;

	/** 发起登录的界面 */
	private Context context;

	/**
	 * 0 means no business type was set, so there is no action to resume.
	 */
	public int getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public String getBusinessMsg() {
		return businessMsg;
	}

	public void setBusinessMsg(String businessMsg) {
		this.businessMsg = businessMsg;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
