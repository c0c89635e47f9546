package com.jh.jhwebview.qgp.shoppingcart;

import com.jh.jhwebview.dto.LoadUrlControl;
import com.jh.jhwebview.view.JHWebView;

/**
 * 购物车下单（shoppingCartToOrder）：在当前网页中打开业务数据给出的地址
 */
public class ShoppingCartControl extends LoadUrlControl {

    /**
     * All behaviour comes from LoadUrlControl; this class only names the action.
     */
    public ShoppingCartControl(JHWebView jhWebView) {
        super(jhWebView);
    }
}
