package com.jh.jhwebview.qgp.meal;

import com.jh.jhwebview.dto.LoadUrlControl;
import com.jh.jhwebview.view.JHWebView;

/**
 * 套餐下单（setMealToOrder）：在当前网页中打开业务数据给出的地址
 */
public class GoodsMealControl extends LoadUrlControl {

    /**
     * All behaviour comes from LoadUrlControl; this class only names the action.
     */
    public GoodsMealControl(JHWebView jhWebView) {
        super(jhWebView);
    }
}
