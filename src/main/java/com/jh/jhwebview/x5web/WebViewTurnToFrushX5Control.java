package com.jh.jhwebview.x5web;

import android.app.Activity;
import android.text.TextUtils;

import com.jh.jhwebview.dto.IBusinessDeal;

/**
 * 刷新表单（refreshFormData）：重新加载当前网页
 */
public class WebViewTurnToFrushX5Control implements IBusinessDeal {

    private JHX5WebView jhWebView;

    public WebViewTurnToFrushX5Control(JHX5WebView jhWebView) {
        this.jhWebView = jhWebView;
    }

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        String url = jhWebView.getCurrentUrl();
        if (!TextUtils.isEmpty(url)) {
            jhWebView.loadUrl(url);
        }
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
