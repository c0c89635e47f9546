package com.jh.webviewinterface.dto;

import android.webkit.WebView;

/**
 * 网页回调给插件的信息：网页控件、当前地址、页面标记
 */
public class JHWebViewCallBackDto {
    private WebView view;
    private String url;
    private String tag;
    /**
     * mainUrl and currentUrl stay null until their setters are called; the constructor fills only
     * view, url and tag.
     */
    private String mainUrl;
    private String currentUrl;

    public JHWebViewCallBackDto(WebView view, String url, String tag) {
        this.view = view;
        this.url = url;
        this.tag = tag;
    }

    public WebView getView() {
        return view;
    }

    public String getUrl() {
        return url;
    }

    public String getTag() {
        return tag;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public void setMainUrl(String mainUrl) {
        this.mainUrl = mainUrl;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }
}
