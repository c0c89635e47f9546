/*
 * Answers a web page's health certificate request by parsing a TurnHealthCerDTO. When its state is
 * "1", it posts the DTO on the EventControler bus and closes the hosting Activity.
 */
package com.jh.jhwebview.patrol;

import android.app.Activity;
import android.text.TextUtils;

import com.jh.eventControler.EventControler;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.view.JHWebView;
import com.jh.util.GsonUtil;
import com.jh.webviewinterface.dto.TurnHealthCerDTO;

public class TurnToHealthCertificateControl implements IBusinessDeal {

    private JHWebView mView;

    public TurnToHealthCertificateControl(JHWebView view) {
        this.mView = view;
    }

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        // Empty input leaves the page open.
        if(!TextUtils.isEmpty(strJson)){
            try {
                WVBusinessDTO dto = GsonUtil.parseMessage(strJson,WVBusinessDTO.class);
                String json = dto.getBusinessJson();
                if(!TextUtils.isEmpty(json)){
                    TurnHealthCerDTO showToast = GsonUtil.parseMessage(json,TurnHealthCerDTO.class);
                    // 状态为"1"时发送事件并关闭当前页面
                    if("1".equals(showToast.getState())){
                        // The parsed DTO itself is the posted event, so receivers get all its
                        // fields, not just the state.
                        EventControler.getDefault().post(showToast);
                        // context is the Activity passed to onStart; finishing it closes the page
                        // that hosts the web view.
                        context.finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
