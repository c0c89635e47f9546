package com.jh.jhwebview.qgp.meal;

import android.app.Activity;
import android.text.TextUtils;

import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.view.JHWebView;
import com.jh.util.GsonUtil;

/**
 * 套餐下单（setMealToOrder）：在当前网页中打开业务数据给出的地址
 */
public class GoodsMealControl implements IBusinessDeal {

    private JHWebView jhWebView;

    public GoodsMealControl(JHWebView jhWebView) {
        this.jhWebView = jhWebView;
    }

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        WVBusinessDTO dto = TextUtils.isEmpty(strJson) ? null : GsonUtil.parseMessage(strJson, WVBusinessDTO.class);
        String json = dto == null ? null : dto.getBusinessJson();
        if (!TextUtils.isEmpty(json)) {
            jhWebView.loadUrl(json);
        }
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
