package com.jh.jhwebview.x5web;

import android.app.Activity;

import com.jh.jhwebview.dto.IBusinessDeal;

/**
 * X5 网页回到本地界面（goBackToNativePage）：关闭所在的界面
 */
public class WebViewGoBackX5Control implements IBusinessDeal {

    private JHX5WebView jhWebView;

    public WebViewGoBackX5Control(JHX5WebView jhWebView) {
        this.jhWebView = jhWebView;
    }

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        context.finish();
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
