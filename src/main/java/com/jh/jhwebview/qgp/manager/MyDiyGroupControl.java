package com.jh.jhwebview.qgp.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.jh.eventControler.EventControler;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.templateinterface.event.ShareInfoEvent;
import com.jh.util.GsonUtil;

/**
 * 网页设置分享内容（share）：业务数据（ShareInfoDto 的 JSON）以 ShareInfoEvent 交给网页页面
 */
public class MyDiyGroupControl implements IBusinessDeal {

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        WVBusinessDTO dto = TextUtils.isEmpty(strJson) ? null : GsonUtil.parseMessage(strJson, WVBusinessDTO.class);
        String json = dto == null ? null : dto.getBusinessJson();
        // The event is posted even when the body is missing, with null share info, so subscribers
        // must handle null.
        ShareInfoEvent event = new ShareInfoEvent();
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
