package com.jh.webviewinterface.interfaces;

import com.jh.webviewinterface.dto.JHWebViewCallBackDto;

/**
 * 插件：接管返回键，onBackPressed 返回 true 时网页不再后退
 */
public interface IOnBackPressed {
    boolean needDeal(JHWebViewCallBackDto dto);

    /**
     * Returning false lets the web page go back as usual.
     */
    boolean onBackPressed();
}
