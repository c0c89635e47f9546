package com.jh.jhwebview.utils;

import android.app.Activity;

import com.jh.jhwebview.qgp.payment.PaymentWebHelper;
import com.jh.jhwebview.view.JHWebView;

/**
 * 支付页面上的返回：不在支付过程中后退，单独的网页界面直接关闭，主界面中的网页回到首页
 *
 * @return 已处理时为 true
 */
public class PaymentDeal {

    public static boolean paymentdeal(Activity activity, boolean isFragment, String currentUrl, JHWebView jhWebView) {
        // Only pages whose title the payment helper hides are handled. All other pages return
        // false, so normal back handling runs.
        if (!PaymentWebHelper.IsShouldBeHiddenTitle(currentUrl)) {
            return false;
        }
        if (isFragment) {
            // Inside a fragment the hosting activity must stay open, so the main url is reloaded
            // instead.
            jhWebView.loadUrl(jhWebView.getMainUrl());
        } else {
            activity.finish();
        }
        return true;
    }
}
