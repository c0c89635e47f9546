package com.jh.common.collect.db;

import com.jh.common.login.callback.LoginCallback;

/**
 * 登录状态回调（应用启动时注册）；采集数据只保存在本地采集库，登录、注销时不做任何事。
 * 没有状态，任意两个实例相等，所以注销时传入新实例也能取消注册。
 */
public class UpLoadData implements LoginCallback {

	@Override
	public void login(String userId, boolean isAnon) {
	}

	@Override
	public void logout(String userId) {
	}

	@Override
	public void loginCancel() {
	}

	@Override
	public boolean equals(Object o) {
		// Equality by type alone, with a matching constant hash, lets a fresh instance find and
		// remove a registered one in hash- or equals-based collections.
		return o instanceof UpLoadData;
	}

	@Override
	public int hashCode() {
		return UpLoadData.class.hashCode();
	}
}
