package com.jh.jhwebview.qgp.coupon;

import com.jh.jhwebview.dto.LoadUrlControl;
import com.jh.jhwebview.view.JHWebView;

/**
 * 优惠券（setCouponJump）：在当前网页中打开业务数据给出的地址
 */
public class GoodsCouponControl extends LoadUrlControl {

    /**
     * All behaviour comes from LoadUrlControl; this class only names the action.
     */
    public GoodsCouponControl(JHWebView jhWebView) {
        super(jhWebView);
    }
}
