package com.jh.turnview.turnview.task;

/**
 * 轮播图请求的回调。
 */
public interface ICallBack<T> {

	void success(T t);

	/**
	 * fail takes the same type T as success, not an exception.
	 */
	void fail(T t);
}
