/*
 * Stores a key/value pair sent by a web page. The outer JSON is parsed, its business JSON is read
 * as SaveLocalDto, and the pair is put into the "webview" preferences file that GetLocalController
 * reads. Nothing is sent back to the page.
 */
package com.jh.jhwebview.controller.savedata;

import android.app.Activity;
import android.text.TextUtils;

import com.jh.jhtool.utils.JHSharedPreferencesUtils;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;

/**
 * 保存数据到本地
 *
 */

public class SaveLocalController implements IBusinessDeal {


    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        try {
            if (!TextUtils.isEmpty(strJson)) {
                WVBusinessDTO dto = GsonUtil.parseMessage(strJson, WVBusinessDTO.class);
                // Empty input or a missing business JSON skips the write without notice; only
                // GsonUtil.JSONException is caught and logged.
                if (dto != null && !TextUtils.isEmpty(dto.getBusinessJson())) {
                    SaveLocalDto saveLocalDto = GsonUtil.parseMessage(dto.getBusinessJson(), SaveLocalDto.class);
                    JHSharedPreferencesUtils jhSharedPreferencesUtils = JHSharedPreferencesUtils.init(context, "webview");
                    jhSharedPreferencesUtils.put(saveLocalDto.getKey(),saveLocalDto.getValue());
                }

            }
        }
        catch (GsonUtil.JSONException je){
            LogUtil.println("parse json error");
        }
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
