package com.jh.jhwebview.event;

/**
 * 让网页执行一段脚本（javascript:...）
 */
public class CommonDataEvent {
    /**
     * The same shape as WebEvent but a separate type, so it is posted and received on its own.
     */
    private String jsToWeb;

    public String getJsToWeb() {
        return jsToWeb;
    }

    public void setJsToWeb(String jsToWeb) {
        this.jsToWeb = jsToWeb;
    }
}
