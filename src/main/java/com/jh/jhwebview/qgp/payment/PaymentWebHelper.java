package com.jh.jhwebview.qgp.payment;

/**
 * 支付页面（银联、订单支付）自带标题，网页的标题栏要隐藏
 */
public class PaymentWebHelper {

    public static boolean IsShouldBeHiddenTitle(String url) {
        // The host check is case-sensitive. Only the path check ignores case, through toLowerCase.
        return url != null && (url.contains("95516.com") || url.toLowerCase().contains("/pay/payorder"));
    }
}
