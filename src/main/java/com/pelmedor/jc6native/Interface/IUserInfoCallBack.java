package com.pelmedor.jc6native.Interface;

import com.pelmedor.jc6native.domain.UserResultInfo;

/**
 * 用户信息（api/login/saasUserInfo）的回调
 */
public interface IUserInfoCallBack {

	void success(UserResultInfo userResultInfo);

	/**
	 * msg says why the user info could not be obtained.
	 */
	void fail(String msg);
}
