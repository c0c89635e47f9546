package com.jh.settingcomponent.impl;

import android.app.Activity;
import android.content.Intent;

import com.jh.settingcomponent.activity.JhSettingActivity;
import com.jh.settingcomponentinterface.interfac.ISettingInterface;

/**
 * 设置组件（SettingConstants.COMPONENTNAME）的实现：个人页的设置按钮打开设置页面
 */
public class SettingImpl implements ISettingInterface {

	@Override
	public void gotoJhSettingActivity(Activity activity) {
		activity.startActivity(new Intent(activity, JhSettingActivity.class));
	}
}
