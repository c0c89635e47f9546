package com.jh.webviewinterface.interfaces;

import com.jh.webviewinterface.dto.JHWebViewCallBackDto;

/**
 * 插件：网页加载完成
 */
public interface IPageFinished {
    /**
     * Says whether this plugin handles the page that dto describes.
     */
    boolean needDeal(JHWebViewCallBackDto dto);

    void onPageFinished(JHWebViewCallBackDto dto);
}
