package com.jh.jhwebview.impl;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.jh.jhwebview.interfaces.IJHWebviewCallback;

/**
 * IJHWebviewCallback 的默认实现：什么也不做，子类覆盖需要的回调
 */
public class JHWebviewCallbackImpl implements IJHWebviewCallback {
    @Override
    public void addJavascriptInterface() {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // false lets the web view load the URL itself.
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onLoadResource(WebView view, String url) {
    }
}
