package com.jh.webviewinterface.interfaces;

import com.tencent.smtt.sdk.WebView;

/**
 * 插件：给网页注册 JS 对象
 */
public interface IAddJsX5Interface {
    /**
     * Receives the Tencent X5 WebView, not an android.webkit WebView.
     */
    void addJavascriptInterface(WebView webView);
}
