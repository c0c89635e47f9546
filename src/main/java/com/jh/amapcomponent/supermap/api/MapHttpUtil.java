package com.jh.amapcomponent.supermap.api;

import com.jh.amapcomponent.supermap.api.callbacks.ICallBack;
import com.jh.jhtool.netwok.HttpRequestUtils;

/**
 * 地图接口的 post 请求，结果按 clazz 解析后交给地图组件自己的回调
 */
public class MapHttpUtil {

    /**
     * The response is parsed into clazz and passed on unchanged. callBack must not be null.
     */
    public static void getHttpData(Object request, String url, final ICallBack callBack, Class clazz) {
        HttpRequestUtils.postHttpData(request, url, new com.jh.jhtool.netwok.callbacks.ICallBack<Object>() {
            @Override
            public void success(Object o) {
                callBack.success(o);
            }

            @Override
            public void fail(String errMsg, boolean isNoNetWork) {
                callBack.fail(errMsg, isNoNetWork);
            }
        }, clazz);
    }
}
