package com.jh.webviewinterface.interfaces;

import com.jh.webviewinterface.dto.JHX5WebViewCallBackDto;

/**
 * 插件：网页加载完成
 */
public interface IPageX5Finished {
    /**
     * Says whether this plugin handles the X5 page that dto describes.
     */
    boolean needDeal(JHX5WebViewCallBackDto dto);

    void onPageFinished(JHX5WebViewCallBackDto dto);
}
