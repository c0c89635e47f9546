package com.jh.webviewinterface.interfaces;

import android.webkit.WebView;

/**
 * 插件：给网页注册 JS 对象
 */
public interface IAddJsInterface {
    /**
     * Receives an android.webkit WebView; X5 pages go through IAddJsX5Interface.
     */
    void addJavascriptInterface(WebView webView);
}
