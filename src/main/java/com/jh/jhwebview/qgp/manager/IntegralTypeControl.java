package com.jh.jhwebview.qgp.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.impl.StartJHWeActivityImpl;
import com.jh.util.GsonUtil;
import com.jh.webviewinterface.dto.JHWebViewData;

/**
 * 积分页面（integralTypeUrl）：业务数据中的地址在新的网页页面打开
 */
public class IntegralTypeControl implements IBusinessDeal {

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        WVBusinessDTO dto = TextUtils.isEmpty(strJson) ? null : GsonUtil.parseMessage(strJson, WVBusinessDTO.class);
        String json = dto == null ? null : dto.getBusinessJson();
        if (!TextUtils.isEmpty(json)) {
            // The body is the address. The empty second field and true are passed on as they
            // stand.
            new StartJHWeActivityImpl().startJHWebViewActivity(context, new JHWebViewData(json, ""), true);
        }
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
