package com.jh.jhwebview.x5web;

import com.jh.jhwebview.oabusiness.oalogin.GoBackFinishActivityControl;

/**
 * X5 网页回到本地界面（goBackToNativePage）：关闭所在的界面
 */
public class WebViewGoBackX5Control extends GoBackFinishActivityControl {

    /**
     * The web view argument is not used.
     */
    public WebViewGoBackX5Control(JHX5WebView jhWebView) {
    }
}
