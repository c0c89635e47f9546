package com.pelmedor.thirdlogininterface.callback;

import com.pelmedor.thirdlogininterface.constant.ThirdLoginType;

/**
 * 第三方登录状态变化的回调，由登录界面设给 IThirdLoginView。
 */
public interface IThirdLoginStatusChange {

	/** 登录成功 */
	void onSucess(ThirdLoginType type);

	/** 开始登录（systemJH 表示选择了账号密码登录） */
	void onStart(ThirdLoginType type);

	/** 登录出错 */
	void onError(ThirdLoginType type, String errorMessage);

	/** 用户取消 */
	void onCancel(ThirdLoginType type);

	/** 进入绑定手机号流程 */
	void onBind(ThirdLoginType type);
}
