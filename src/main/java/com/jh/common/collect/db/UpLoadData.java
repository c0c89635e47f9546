package com.jh.common.collect.db;

import android.content.Context;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.collect.CollectService;
import com.jh.common.login.callback.LoginCallback;

/**
 * 登录状态回调：登录（含匿名登录）与注销时上传采集库中的记录（登录记录在登录时写入）。
 * 没有状态，任意两个实例相等，所以注销时传入新实例也能取消注册。
 */
public class UpLoadData implements LoginCallback {

	@Override
	public void login(String userId, boolean isAnon) {
		upload();
	}

	@Override
	public void logout(String userId) {
		upload();
	}

	@Override
	public void loginCancel() {
	}

	private void upload() {
		Context context = AppSystem.getInstance().getContext();
		if (context != null) {
			JHTaskExecutor.getInstance().addTask(new CollectService.UploadTask(context));
		}
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof UpLoadData;
	}

	@Override
	public int hashCode() {
		return UpLoadData.class.hashCode();
	}
}
