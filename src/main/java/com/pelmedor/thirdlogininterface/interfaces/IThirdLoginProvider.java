package com.pelmedor.thirdlogininterface.interfaces;

import android.app.Activity;

/**
 * 第三方登录组件的入口（ImplerControl: ThirdLoginConstants.ThirdLogin / "IThirdLoginProvider"）。
 */
public interface IThirdLoginProvider {

	/**
	 * 是否在登录界面显示第三方登录入口
	 */
	boolean hasShowCondition();

	/**
	 * 第三方登录入口视图
	 */
	IThirdLoginView getThirdLoginView(Activity activity);
}
