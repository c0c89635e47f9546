package com.jh.jhwebview.sharetoothers;

import android.app.Activity;
import android.text.TextUtils;

import com.jh.eventControler.EventControler;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.templateinterface.event.ShareInfoNewEvent;
import com.jh.util.GsonUtil;

/**
 * 网页发起分享（clickResultFunction）：业务数据（ShareInfoNewDto 的 JSON）以 ShareInfoNewEvent 交给网页页面分享
 */
public class ShareToOthersManager implements IBusinessDeal {

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        // An empty strJson or empty business data posts no event, and the web page gets nothing
        // back.
        WVBusinessDTO dto = TextUtils.isEmpty(strJson) ? null : GsonUtil.parseMessage(strJson, WVBusinessDTO.class);
        String json = dto == null ? null : dto.getBusinessJson();
        if (TextUtils.isEmpty(json)) {
            return;
        }
        ShareInfoNewEvent event = new ShareInfoNewEvent();
        // The business string is passed on unparsed. The page that receives the event reads it as
        // ShareInfoNewDto JSON.
        event.setShareInfo(json);
        EventControler.getDefault().post(event);
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
