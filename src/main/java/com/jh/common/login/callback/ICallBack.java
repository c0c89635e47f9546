package com.jh.common.login.callback;

/**
 * 通用结果回调：成功时给出是否完成，失败时给出原因。
 */
public interface ICallBack<T> {

	/**
	 * This gets a flag, not a result. A false flag still arrives here, and failures go to fail.
	 */
	void success(boolean success);

	void fail(String message);
}
