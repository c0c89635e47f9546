package com.jh.jhwebview.x5web;

import com.jh.jhwebview.oabusiness.oaselectpeople.H5SelectPeopleControl;
import com.tencent.smtt.sdk.WebView;

/**
 * 网页选人（JHSelectCCPPeople），X5 网页：同 H5SelectPeopleControl，脚本交给 X5 的 WebView
 */
public class H5SelectPeopleX5Control extends H5SelectPeopleControl {

    private WebView webView;

    public H5SelectPeopleX5Control(WebView webView) {
        // The base gets no view, so loadUrl and viewTag are both overridden to use the X5 WebView.
        super(null);
        this.webView = webView;
    }

    @Override
    protected void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * The hashCode of this WebView instance, so the tag differs between web views.
     */
    @Override
    protected int viewTag() {
        return webView.hashCode();
    }
}
