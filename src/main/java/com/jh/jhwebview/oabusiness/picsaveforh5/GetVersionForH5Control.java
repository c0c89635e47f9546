package com.jh.jhwebview.oabusiness.picsaveforh5;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import com.jh.jhwebview.dto.IBusinessDeal;

/**
 * 网页取版本（GetAppVersion）：回传 setAppVersion('版本名',回调标识)
 */
public class GetVersionForH5Control implements IBusinessDeal {

    private WebView webView;

    public GetVersionForH5Control(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        // Stays empty if the package lookup fails, so the page then gets an empty version string.
        String version = "";
        try {
            // Sends versionName, not versionCode; flags 0 asks for no extra package data.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        webView.loadUrl("javascript:setAppVersion('" + version + "'," + urlTag + ")");
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
