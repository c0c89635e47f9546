package com.jh.jhwebview.event;

import com.jh.eventControler.EventControler;
import com.jh.jhwebview.dto.ResultTypeEnum;

/**
 * 让网页执行一段脚本（javascript:...）
 */
public class WebEvent {
    private String jsToWeb;

    public String getJsToWeb() {
        return jsToWeb;
    }

    public void setJsToWeb(String jsToWeb) {
        this.jsToWeb = jsToWeb;
    }

    /** 发出 WebEvent，让打开的网页执行 jsToWeb */
    public static void post(String jsToWeb) {
        WebEvent event = new WebEvent();
        event.setJsToWeb(jsToWeb);
        // Posted on the default EventControler. Nothing runs unless an open page subscribes to it.
        EventControler.getDefault().post(event);
    }

    /** 回传错误：javascript:setCommonError(码,'说明',回调标识)，回调标识按网页给的原样写回 */
    public static void postError(ResultTypeEnum type, String urlTag) {
        // For example, getInfoError with tag 3 gives setCommonError(6,'获取信息失败',3). The tag is
        // inserted unquoted, so it must already be valid script.
        post("javascript:setCommonError(" + type.getCode() + ",'" + type.getMessage() + "'," + urlTag + ")");
    }
}
