package com.jh.jhwebview.x5web;

import com.jh.jhwebview.dto.LoadUrlControl;

/**
 * 套餐下单（setMealToOrder）：在当前网页中打开业务数据给出的地址
 */
public class GoodsMealX5Control extends LoadUrlControl {

    /**
     * All handling comes from LoadUrlControl, bound to this X5 web view.
     */
    public GoodsMealX5Control(JHX5WebView jhWebView) {
        super(jhWebView);
    }
}
