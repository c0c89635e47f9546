package com.jh.jhwebview.webgoback;

import android.app.Activity;

import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.view.JHWebView;

/**
 * 网页后退（jhwebviewGoback）：能后退时后退，否则关闭网页页面；主界面中的网页回到本地界面
 */
public class WebViewGoBackOrFinishControl implements IBusinessDeal {

    private JHWebView jhWebView;

    public WebViewGoBackOrFinishControl(JHWebView jhWebView) {
        this.jhWebView = jhWebView;
    }

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        // Page history comes first. When there is none, a JHWebViewActivity is closed. Only a web
        // view hosted elsewhere, such as the main screen, falls back to the native-page callback.
        // With no callback set, nothing happens.
        if (jhWebView.canGoBack()) {
            jhWebView.goBack();
        } else if (context instanceof JHWebViewActivity) {
            context.finish();
        } else if (jhWebView.getIGoBackToNativePage() != null) {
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
