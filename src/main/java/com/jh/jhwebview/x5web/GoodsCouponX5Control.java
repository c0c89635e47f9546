package com.jh.jhwebview.x5web;

import com.jh.jhwebview.dto.LoadUrlControl;

/**
 * 优惠券（setCouponJump）：在当前网页中打开业务数据给出的地址
 */
public class GoodsCouponX5Control extends LoadUrlControl {

    /**
     * All handling comes from LoadUrlControl, bound to this X5 web view.
     */
    public GoodsCouponX5Control(JHX5WebView jhWebView) {
        super(jhWebView);
    }
}
