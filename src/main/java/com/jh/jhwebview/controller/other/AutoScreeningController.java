/*
 * Passes screening conditions from a web page to event listeners and then closes the page. The
 * business JSON is parsed as AutoScreeningBean and given a JavaScript call that wraps the full
 * strJson. The bean is posted on the EventControler bus, and any exception is caught and ignored.
 */
package com.jh.jhwebview.controller.other;

import android.app.Activity;
import android.text.TextUtils;

import com.jh.eventControler.EventControler;
import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.jhwebview.dto.AutoScreeningBean;
import com.jh.jhwebview.dto.AutoScreeningConditionsResponse;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.util.GsonUtil;

/**
 * 关闭本页，回调前端筛选条件接口
 */

public class AutoScreeningController implements IBusinessDeal {


    @Override
    public void onStart(Activity context, String strJson, String urlTag) {

        try {
            if (!TextUtils.isEmpty(strJson)) {
                AutoScreeningConditionsResponse response = GsonUtil.parseMessage(strJson, AutoScreeningConditionsResponse.class);
                if (response != null) {
                    // An empty business JSON posts nothing but still lets the finish step below
                    // run, because that step depends only on a non-null response.
                    if (TextUtils.isEmpty(response.getBusinessJson())) {

                    } else {
                        AutoScreeningBean autoScreeningBean = GsonUtil.parseMessage(response.getBusinessJson(), AutoScreeningBean.class);
                        StringBuilder jsOnWeb = new StringBuilder();
                        jsOnWeb.append("javascript:autoScreeningConditions");
                        // The argument is the full input, not the business JSON: input X gives
                        // javascript:autoScreeningConditions(X).
                        jsOnWeb.append("(").append(strJson).append(")");
                        autoScreeningBean.setJsToWeb(jsOnWeb.toString());
                        EventControler.getDefault().post(autoScreeningBean);
                    }

                    // Only a JHWebViewActivity host is finished, and the post above runs before it
                    // closes.
                    if (context instanceof JHWebViewActivity) {
                        context.finish();
                    }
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
