package com.jh.paymentcomponentinterface.callback;

/**
 * 支付结果
 */
public interface PayInfoCallBack {
    void success();

    /**
     * code and message describe the failure. A user cancel is reported through cancel, not here.
     */
    void failed(int code, String message);

    void cancel();
}
