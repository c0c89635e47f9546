package com.jh.authoritycomponentinterface.callback;

import java.util.List;

/**
 * 用户分组数据请求的回调。
 */
public interface IGetUserGroupDataCallback<T> {

	/**
	 * GetUserGroupDataTask passes the groups it has just cached.
	 */
	void onSucess(List<T> list);

	/**
	 * Called without the error message.
	 */
	void onFail();
}
