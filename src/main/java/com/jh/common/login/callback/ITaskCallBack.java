package com.jh.common.login.callback;

/**
 * 任务结果回调（如 OrgLoginTask）：fail 的参数为错误信息字符串。
 */
public interface ITaskCallBack {

	void success(Object result);

	/**
	 * Declared as Object; OrgLoginTask always passes a non-empty String.
	 */
	void fail(Object error);
}
