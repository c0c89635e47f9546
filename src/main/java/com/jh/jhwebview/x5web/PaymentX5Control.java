package com.jh.jhwebview.x5web;

import com.jh.jhwebview.qgp.payment.PaymentControl;

/**
 * 支付（payFunction）：业务数据为订单（NewShopPayInfoBean），交给支付组件，成功或失败后打开订单给出的地址；没有支付组件时提示并回传 functionNotSupport
 */
public class PaymentX5Control extends PaymentControl {

    /**
     * All handling comes from PaymentControl, bound to this X5 web view.
     */
    public PaymentX5Control(JHX5WebView jhWebView) {
        super(jhWebView);
    }
}
