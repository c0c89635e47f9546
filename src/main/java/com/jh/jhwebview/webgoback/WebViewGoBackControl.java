package com.jh.jhwebview.webgoback;

import android.app.Activity;

import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.view.JHWebView;

/**
 * 回到本地界面（goBackToNativePage）：交给网页页面（主界面中重新显示底部菜单）
 */
public class WebViewGoBackControl implements IBusinessDeal {

    private JHWebView jhWebView;

    public WebViewGoBackControl(JHWebView jhWebView) {
        this.jhWebView = jhWebView;
    }

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        // Without an IGoBackToNativePage on the web view the request is ignored. strJson and
        // urlTag are not used.
        if (jhWebView.getIGoBackToNativePage() != null) {
            jhWebView.getIGoBackToNativePage().goBackToNativePage();
        }
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
