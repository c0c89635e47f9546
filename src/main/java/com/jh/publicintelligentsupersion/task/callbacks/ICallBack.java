package com.jh.publicintelligentsupersion.task.callbacks;

/**
 * 网络请求的回调
 */
public interface ICallBack<T> {

    void success(T result);

    /**
     * isNoNetWork tells a missing connection apart from other failures.
     */
    void fail(String errMsg, boolean isNoNetWork);
}
