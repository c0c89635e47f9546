package com.jh.amapcomponent.supermap.api.callbacks;

/**
 * 地图接口的回调
 */
public interface ICallBack {
    /**
     * o is an instance of the clazz given to MapHttpUtil; the caller casts it.
     */
    void success(Object o);

    void fail(String errMsg, boolean isNoNetWork);
}
