package com.jh.jhwebview.oabusiness.oalogin;

import android.app.Activity;
import android.webkit.WebView;

import com.jh.common.app.application.AppSystem;
import com.jh.jhwebview.dto.IBusinessDeal;

/**
 * 检查更新（checkUpgradeFuction）：回传本应用的版本号 checkUpgradeCallback('versioncode',回调标识)
 */
public class CheckUpdateControl implements IBusinessDeal {

    private WebView webView;

    public CheckUpdateControl(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        // The version is quoted as a JS string, but urlTag goes in unquoted, so it must already be
        // a valid JS literal such as a number.
        loadUrl("javascript:checkUpgradeCallback('" + AppSystem.getInstance().readXMLFromAssets("appId.xml", "versioncode") + "'," + urlTag + ")");
    }

    /** 在网页中执行脚本 */
    protected void loadUrl(String script) {
        webView.loadUrl(script);
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
