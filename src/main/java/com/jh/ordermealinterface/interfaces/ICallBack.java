package com.jh.ordermealinterface.interfaces;

/**
 * 智慧餐饮组件的回调
 */
public interface ICallBack<T> {
    void success(T obj);

    /**
     * isNoNetWork separates a missing connection from other failures, so callers can word their
     * message accordingly.
     */
    void fail(String errMsg, boolean isNoNetWork);
}
