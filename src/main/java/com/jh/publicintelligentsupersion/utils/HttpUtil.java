package com.jh.publicintelligentsupersion.utils;

import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.publicintelligentsupersion.task.callbacks.ICallBack;

/**
 * post 请求，结果按 clazz 解析后交给回调
 */
public class HttpUtil {

    public static <T> void getHttpData(Object request, String url, final ICallBack<T> callBack, Class<T> clazz) {
        // Adapts the jhtool callback to this module's ICallBack, passing the result and the error
        // through unchanged.
        HttpRequestUtils.postHttpData(request, url, new com.jh.jhtool.netwok.callbacks.ICallBack<T>() {
            @Override
            public void success(T result) {
                callBack.success(result);
            }

            @Override
            public void fail(String error, boolean isNoNetWork) {
                callBack.fail(error, isNoNetWork);
            }
        }, clazz);
    }
}
