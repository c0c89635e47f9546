package com.pelmedor.thirdlogininterface.interfaces;

import android.content.Intent;

import com.pelmedor.thirdlogininterface.callback.IThirdLoginStatusChange;

/**
 * 第三方登录入口视图，实现类是 View，由登录界面加入到自己的布局中。
 */
public interface IThirdLoginView {

	/**
	 * 填充入口
	 *
	 * @param type 所在界面：1 为手机号登录界面，0 为账号密码登录界面
	 */
	void addData(int type);

	/**
	 * Receives start, success, error, cancel and bind events for every ThirdLoginType, including
	 * systemJH.
	 */
	void setLoginStatusChangeListener(IThirdLoginStatusChange listener);

	/**
	 * 登录界面收到的 onActivityResult 转给第三方登录
	 */
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
