package com.jh.jhwebview.x5web;

import com.jh.jhwebview.oabusiness.oalogin.CheckUpdateControl;
import com.tencent.smtt.sdk.WebView;

/**
 * 检查更新（checkUpgradeFuction）：回传本应用的版本号 checkUpgradeCallback('versioncode',回调标识)
 */
public class CheckUpdateX5Control extends CheckUpdateControl {

    private WebView webView;

    public CheckUpdateX5Control(WebView webView) {
        // The base gets no view. Scripts reach the X5 WebView only through the loadUrl override
        // below.
        super(null);
        this.webView = webView;
    }

    @Override
    protected void loadUrl(String script) {
        webView.loadUrl(script);
    }
}
