package com.jh.webviewinterface.event;

/**
 * 刷新网页页面：有地址时加载该地址（可为 javascript:...），否则重新加载当前页或首页
 */
public class RefrshJHWebEvent {
    private String url;
    /**
     * There is no setter here, so it stays false unless it is set from outside.
     */
    private boolean reFreshHomePage;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isReFreshHomePage() {
        return reFreshHomePage;
    }
}
