package com.jh.paymentcomponentinterface.callback;

import android.app.Activity;

/**
 * 支付组件
 */
public interface IOpenPayManager {
    /**
     * The outcome comes back through callBack as success, failed with a code, or cancel.
     */
    void openPayManaher(Activity activity, String orderId, int payClient, PayInfoCallBack callBack);
}
