package com.jh.jhwebview.x5web;

/**
 * X5 网页后退（jhwebviewGoback）：能后退时后退，否则关闭所在的界面
 */
public class X5WebViewGoBackOrFinishControl extends WebViewGoBackOrFinishX5Control {

    public X5WebViewGoBackOrFinishControl(JHX5WebView jhWebView) {
        // Same behaviour as WebViewGoBackOrFinishX5Control; only the class name differs.
        super(jhWebView);
    }
}
