/*
 * Handles the auto-popup page's show request: it parses strJson, reads the business JSON as
 * AutoPopuShowBean, and posts that bean unchanged on the EventControler bus.
 */
package com.jh.jhwebview.controller.other;

import android.app.Activity;
import android.text.TextUtils;

import com.jh.eventControler.EventControler;
import com.jh.jhwebview.dto.AutoPopuShowBean;
import com.jh.jhwebview.dto.AutoScreeningConditionsResponse;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.util.GsonUtil;

/**
 * 自动弹出新页面，显示内容接口
 */

public class AutoPopuShowController implements IBusinessDeal {


    @Override
    public void onStart(Activity context, String strJson, String urlTag) {

        try {
            if (!TextUtils.isEmpty(strJson)) {
                AutoScreeningConditionsResponse response = GsonUtil.parseMessage(strJson, AutoScreeningConditionsResponse.class);
                // Nothing is posted when the outer parse yields null or the business JSON is
                // empty, and exceptions thrown while parsing are caught and ignored below.
                if (response == null || TextUtils.isEmpty(response.getBusinessJson())) {

                } else {
                    AutoPopuShowBean autoScreeningBean = GsonUtil.parseMessage(response.getBusinessJson(), AutoPopuShowBean.class);
                    EventControler.getDefault().post(autoScreeningBean);
                }


            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
