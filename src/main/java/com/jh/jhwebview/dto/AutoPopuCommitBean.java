package com.jh.jhwebview.dto;

/**
 * 网页筛选条件变化后通知本地界面执行的脚本
 */
public class AutoPopuCommitBean {
    /**
     * Stored as given, with no check that it starts with javascript:.
     */
    private String jsToWeb;

    public String getJsToWeb() {
        return jsToWeb;
    }

    public void setJsToWeb(String jsToWeb) {
        this.jsToWeb = jsToWeb;
    }
}
