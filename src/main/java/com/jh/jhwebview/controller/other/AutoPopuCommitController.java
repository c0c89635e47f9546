/*
 * Handles a commit click on the auto-popup page. It reads the business JSON as AutoPopuCommitBean,
 * attaches a JavaScript call, and posts the bean on the event bus. Any exception is caught and
 * dropped, so a failure posts nothing.
 */
package com.jh.jhwebview.controller.other;

import android.app.Activity;
import android.text.TextUtils;

import com.jh.eventControler.EventControler;
import com.jh.jhwebview.dto.AutoPopuCommitBean;
import com.jh.jhwebview.dto.AutoScreeningConditionsResponse;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.util.GsonUtil;

/**
 * 自动弹出新页面 提交点击
 *
 */

public class AutoPopuCommitController implements IBusinessDeal {


    @Override
    public void onStart(Activity context, String strJson, String urlTag) {

        try {
            if (!TextUtils.isEmpty(strJson)) {
                AutoScreeningConditionsResponse response = GsonUtil.parseMessage(strJson, AutoScreeningConditionsResponse.class);
                // A null response or an empty business JSON takes this empty branch, and nothing
                // is posted.
                if (response == null || TextUtils.isEmpty(response.getBusinessJson())) {

                } else {
                    AutoPopuCommitBean autoPopuCommitBean = GsonUtil.parseMessage(response.getBusinessJson(), AutoPopuCommitBean.class);
                    StringBuilder jsOnWeb = new StringBuilder();
                    jsOnWeb.append("javascript:autoPopuCommitConditions");
                    // The argument is the whole original strJson, not the business JSON: input X
                    // gives javascript:autoPopuCommitConditions(X).
                    jsOnWeb.append("(").append(strJson).append(")");
                    autoPopuCommitBean.setJsToWeb(jsOnWeb.toString());
                    EventControler.getDefault().post(autoPopuCommitBean);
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
