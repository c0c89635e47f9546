package com.jh.app.util;

/**
 * 任务结果的回调，在主线程调用
 *
 * @param <T> 成功时的结果类型
 */
public interface IResultCallBack<T> {

	void success(T result);

	void fail(String errorMessage);
}
