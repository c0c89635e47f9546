package com.jh.jhwebview.qgp.coupon;

import com.jh.jhwebview.dto.LoadUrlControl;
import com.jh.jhwebview.view.JHWebView;

/**
 * 优惠券首页（setCouponIndex）：在当前网页中打开业务数据给出的地址
 */
public class GoodsCouponIndexControl extends LoadUrlControl {

    /**
     * All behaviour comes from LoadUrlControl; this class only names the action.
     */
    public GoodsCouponIndexControl(JHWebView jhWebView) {
        super(jhWebView);
    }
}
