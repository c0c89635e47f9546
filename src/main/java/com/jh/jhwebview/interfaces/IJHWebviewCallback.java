package com.jh.jhwebview.interfaces;

import android.graphics.Bitmap;

import android.webkit.WebView;

/**
 * 网页页面对网页事件的回调
 */
public interface IJHWebviewCallback {
    void addJavascriptInterface();

    void onReceivedTitle(WebView view, String title);

    /**
     * Return true when the URL was handled here and the web view must not load it.
     */
    boolean shouldOverrideUrlLoading(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void onLoadResource(WebView view, String url);
}
