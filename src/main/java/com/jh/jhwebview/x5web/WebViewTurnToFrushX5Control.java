package com.jh.jhwebview.x5web;

import com.jh.jhwebview.patrol.WebViewTurnToFrushControl;

/**
 * 刷新表单（refreshFormData）：重新加载当前网页
 */
public class WebViewTurnToFrushX5Control extends WebViewTurnToFrushControl {

    public WebViewTurnToFrushX5Control(JHX5WebView jhWebView) {
        // All handling comes from WebViewTurnToFrushControl, bound to this X5 web view.
        super(jhWebView);
    }
}
