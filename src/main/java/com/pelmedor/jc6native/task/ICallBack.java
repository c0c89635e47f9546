package com.pelmedor.jc6native.task;

/**
 * 任务结果回调；isNetError 为 true 表示网络不可用
 */
public interface ICallBack<T> {

	void success(T t);

	/**
	 * error is the task's failure message.
	 */
	void fail(String error, boolean isNetError);
}
