package com.jh.webviewinterface.interfaces;

import com.jh.webviewinterface.dto.JHWebViewCallBackDto;

/**
 * 插件：接管网页的跳转
 */
public interface IShouldOverrideUrlLoading {
    boolean needDeal(JHWebViewCallBackDto dto);

    /**
     * Named after the WebViewClient method, where true means the url was handled and not loaded.
     */
    boolean shouldOverrideUrlLoading(JHWebViewCallBackDto dto);
}
