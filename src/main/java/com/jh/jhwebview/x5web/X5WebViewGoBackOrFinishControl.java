package com.jh.jhwebview.x5web;

import android.app.Activity;

import com.jh.jhwebview.dto.IBusinessDeal;

/**
 * X5 网页后退（jhwebviewGoback）：能后退时后退，否则关闭所在的界面
 */
public class X5WebViewGoBackOrFinishControl implements IBusinessDeal {

    private JHX5WebView jhWebView;

    public X5WebViewGoBackOrFinishControl(JHX5WebView jhWebView) {
        this.jhWebView = jhWebView;
    }

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        if (jhWebView.canGoBack()) {
            jhWebView.goBack();
        } else {
            context.finish();
        }
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
