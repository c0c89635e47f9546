/*
 * Reads a value the web page saved earlier and sends it back through JavaScript. It parses the
 * outer JSON, reads the business JSON as SaveLocalDto, and looks up its key in the "webview"
 * preferences file that SaveLocalController writes. It then posts a WebEvent carrying a
 * getLocaltionCallback call.
 */
package com.jh.jhwebview.controller.savedata;

import android.app.Activity;
import android.text.TextUtils;

import com.jh.eventControler.EventControler;
import com.jh.jhtool.utils.JHSharedPreferencesUtils;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.event.WebEvent;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;

/**
 * 获取本地数据
 *
 */

public class GetLocalController implements IBusinessDeal {


    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        try {
            if (!TextUtils.isEmpty(strJson)) {
                WVBusinessDTO dto = GsonUtil.parseMessage(strJson, WVBusinessDTO.class);
                if (dto != null && !TextUtils.isEmpty(dto.getBusinessJson())) {
                    SaveLocalDto saveLocalDto = GsonUtil.parseMessage(dto.getBusinessJson(), SaveLocalDto.class);
                    JHSharedPreferencesUtils jhSharedPreferencesUtils = JHSharedPreferencesUtils.init(context, "webview");
                    // A key with no stored value yields the text null as the first argument.
                    sendData(jhSharedPreferencesUtils.getString(saveLocalDto.getKey(),"null"),urlTag);
                    return ;
                }

            }
        }
        catch (GsonUtil.JSONException je){
            LogUtil.println("parse json error");
        }
        // Empty input, a missing business JSON, or a GsonUtil.JSONException all end here and send
        // an empty first argument.
        sendData("",urlTag);
    }

    private void sendData(String code,String urlTag) {
        WebEvent webEvent = new WebEvent();
        StringBuilder jsOnWeb = new StringBuilder();
        jsOnWeb.append("javascript:getLocaltionCallback");
        // Arguments are joined exactly as given: code v and tag t produce
        // javascript:getLocaltionCallback(v,t).
        jsOnWeb.append("(").append(code).append(",").append(urlTag).append(")");
        webEvent.setJsToWeb(jsOnWeb.toString());
        EventControler.getDefault().post(webEvent);
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
