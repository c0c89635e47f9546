package com.jh.jhwebview.user;

import android.app.Activity;
import android.text.TextUtils;

import com.jh.eventControler.EventControler;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.templateinterface.event.OnSelectUserGroupEvent;
import com.jh.util.GsonUtil;

/**
 * 设置群管理员（setGroupAdmini）：网页选中的人员以 OnSelectUserGroupEvent 交回网页页面（setSelectCCPFunction）
 */
public class UserGroupController implements IBusinessDeal {

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        WVBusinessDTO dto = TextUtils.isEmpty(strJson) ? null : GsonUtil.parseMessage(strJson, WVBusinessDTO.class);
        String json = dto == null ? null : dto.getBusinessJson();
        // With no business data an empty event is still posted, so the page always receives a
        // selection event.
        OnSelectUserGroupEvent event = TextUtils.isEmpty(json) ? new OnSelectUserGroupEvent() : GsonUtil.parseMessage(json, OnSelectUserGroupEvent.class);
        // Set after parsing, so any value sent by the web page is always replaced with "1".
        event.setCanuseCCPSelectpeople("1");
        EventControler.getDefault().post(event);
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
