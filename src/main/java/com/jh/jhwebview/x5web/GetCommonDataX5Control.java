package com.jh.jhwebview.x5web;

import com.jh.jhwebview.oabusiness.picsaveforh5.GetCommonDataControl;
import com.tencent.smtt.sdk.WebView;

/**
 * 网页取公共数据（getCommonData）：回传 setCommonData({appId,userId,sessionId,orgId},回调标识)
 */
public class GetCommonDataX5Control extends GetCommonDataControl {

    private WebView webView;

    public GetCommonDataX5Control(WebView webView) {
        // The base gets no view. Result scripts reach the X5 WebView only through the loadUrl
        // override below.
        super(null);
        this.webView = webView;
    }

    @Override
    protected void loadUrl(String script) {
        webView.loadUrl(script);
    }
}
