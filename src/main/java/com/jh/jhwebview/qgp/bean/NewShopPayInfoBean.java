package com.jh.jhwebview.qgp.bean;

/**
 * 新支付的订单
 */
public class NewShopPayInfoBean {
    /**
     * Passed unchanged to the payment component as the pay client.
     */
    private int payClient;
    private String orderId;
    private String callbackSuccessURL;
    private String callbackFailURL;

    public int getPayClient() {
        return payClient;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCallbackSuccessURL() {
        return callbackSuccessURL;
    }

    public String getCallbackFailURL() {
        return callbackFailURL;
    }
}
