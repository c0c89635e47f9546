package com.jh.jhwebview.x5web;

import android.app.Activity;

import com.jh.common.app.application.AppSystem;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.tencent.smtt.sdk.WebView;

/**
 * 检查更新（checkUpgradeFuction）：回传本应用的版本号 checkUpgradeCallback('versioncode',回调标识)
 */
public class CheckUpdateX5Control implements IBusinessDeal {

    private WebView webView;

    public CheckUpdateX5Control(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        webView.loadUrl("javascript:checkUpgradeCallback('" + AppSystem.getInstance().readXMLFromAssets("appId.xml", "versioncode") + "','" + urlTag + "')");
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
