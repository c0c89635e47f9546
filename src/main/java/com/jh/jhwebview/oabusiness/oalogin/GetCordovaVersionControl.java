package com.jh.jhwebview.oabusiness.oalogin;

import android.app.Activity;
import android.webkit.WebView;

import com.jh.common.app.application.AppSystem;
import com.jh.jhwebview.dto.IBusinessDeal;

/**
 * 网页取本地网页资源的版本（getCurrentLocalVersion）：回传 setCurrentLocalVersion('versionwebview',回调标识)
 */
public class GetCordovaVersionControl implements IBusinessDeal {

    private WebView webView;

    public GetCordovaVersionControl(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        // versionwebview is read from assets/appId.xml and quoted. urlTag goes in raw, so the page
        // must send a JS literal.
        webView.loadUrl("javascript:setCurrentLocalVersion('" + AppSystem.getInstance().readXMLFromAssets("appId.xml", "versionwebview") + "'," + urlTag + ")");
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
