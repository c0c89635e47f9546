package com.jh.jhwebview.oabusiness.oalogin;

import android.app.Activity;

import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.ResultTypeEnum;
import com.jh.jhwebview.event.WebEvent;
import com.jh.util.GsonUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * OA 登录信息（oaLoginFunction）：已登录时回传 setOALoginInfo({userId,sessionId,account},回调标识)，未登录时打开登录并回传 userLogout
 */
public class OALoginControl implements IBusinessDeal {

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        // When logged out, login is opened and the error is sent at once. The page gets no login
        // info, even after the user logs in.
        if (!ILoginService.getIntance().isUserLogin()) {
            LoginActivity.startLogin(context);
            WebEvent.postError(ResultTypeEnum.userLogout, urlTag);
            return;
        }
        // LinkedHashMap keeps insertion order, so the JSON reads userId, sessionId, account in
        // that order.
        Map<String, String> info = new LinkedHashMap<String, String>();
        info.put("userId", ILoginService.getIntance().getLoginUserId());
        info.put("sessionId", ContextDTO.getCurrentSessionId());
        info.put("account", ILoginService.getIntance().getAccount());
        WebEvent.post("javascript:setOALoginInfo(" + GsonUtil.format(info) + "," + urlTag + ")");
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
