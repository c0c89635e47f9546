/*
 * Starts a live video session requested by a web page. It first looks up an OnlineVideoInterface
 * implementation through ImplerControl, and without one it shows an unsupported-feature toast and
 * stops. Otherwise it unwraps the outer JSON and parses the business JSON as OnlineEducateDto. It
 * copies that DTO's fields into an OnliveVideoParame and passes it to startVideoActivity.
 */
package com.jh.jhwebview.controller.onlineeducation;

import android.app.Activity;
import android.text.TextUtils;

import com.gensee.onlinesdkinterface.contans.OnliveVideoConstans;
import com.gensee.onlinesdkinterface.contans.OnliveVideoParame;
import com.gensee.onlinesdkinterface.inter.OnlineVideoInterface;
import com.jh.app.util.BaseToast;
import com.jh.component.getImpl.ImplerControl;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.util.GsonUtil;

/**
 * 在线教育
 *
 */

public class OnlineEducatController implements IBusinessDeal {


    @Override
    public void onStart(Activity context, String strJson,String urlTag) {
        if (strJson == null) return;
        // The lookup runs before any parsing, so a missing component gives the unsupported toast
        // even when the JSON is malformed.
        OnlineVideoInterface onlineVideoInterface = (OnlineVideoInterface) ImplerControl.getInstance().getImpl(OnliveVideoConstans.ONLIVE_COMPONENT_NAME,
                "OnlineVideoInterface", null);
        if(onlineVideoInterface==null){
            BaseToast.getInstance(context, "不支持此功能").show();
            return ;
        }

        if (!TextUtils.isEmpty(strJson)) {
            WVBusinessDTO dto = GsonUtil.parseMessage(strJson, WVBusinessDTO.class);
            if (dto != null && !TextUtils.isEmpty(dto.getBusinessJson())) {
                OnlineEducateDto onlineEducateDto = GsonUtil.parseMessage(dto.getBusinessJson(), OnlineEducateDto.class);
                // No single field is checked here; null or empty values are copied into the
                // parameter object as they are.
                if (onlineEducateDto != null ) {
                    OnliveVideoParame onliveVideoParame = new OnliveVideoParame();
                    onliveVideoParame.setLiveMode(onlineEducateDto.getStatus());
                    onliveVideoParame.setDomain(onlineEducateDto.getSite());
                    onliveVideoParame.setHost(onlineEducateDto.getCtx());
                    onliveVideoParame.setNumber(onlineEducateDto.getOwnerid());
                    onliveVideoParame.setJoinPwd(onlineEducateDto.getAuthcode());

                    // Returning after the start leaves the trailing error toast for the cases
                    // where parsing produced no DTO.
                    onlineVideoInterface.startVideoActivity(context, onliveVideoParame);
                    return;
                }
            }
        }


        BaseToast.getInstance(context, "web传参错误").show();
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
