package com.jh.webviewinterface.interfaces;

import com.jh.webviewinterface.dto.JHX5WebViewCallBackDto;

/**
 * 插件：接管网页的跳转
 */
public interface IShouldOverrideUrlX5Loading {
    boolean needDeal(JHX5WebViewCallBackDto dto);

    /**
     * Named after the WebViewClient method, where true means the url was handled and not loaded.
     */
    boolean shouldOverrideUrlLoading(JHX5WebViewCallBackDto dto);
}
