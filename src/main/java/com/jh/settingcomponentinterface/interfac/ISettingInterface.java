package com.jh.settingcomponentinterface.interfac;

import android.app.Activity;

/**
 * 设置组件（SettingConstants.COMPONENTNAME）对外的接口
 */
public interface ISettingInterface {

	/**
	 * 打开设置页面
	 */
	void gotoJhSettingActivity(Activity activity);
}
