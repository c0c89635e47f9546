package com.jh.jhwebview.ccp;

import android.app.Activity;

import com.jh.chatPlatformInterface.constants.ChatPlatformConstants;
import com.jh.chatPlatformInterface.dto.selectedPeopleDto;
import com.jh.chatPlatformInterface.interfaces.ISelectPeople;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.dto.NotSupportControl;
import com.jh.jhwebview.event.WebEvent;
import com.jh.webviewinterface.event.SelectPeopleForH5Event;

/**
 * 转发日志选人（transDiary）：由聊天平台组件的选人页面选人，选好后把选人页面给的
 * setSelectCCPFunction(...) 回传网页；没有聊天平台组件时回传 functionNotSupport
 */
public class ChooseCCPUserController extends NotSupportControl {

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        ISelectPeople select = (ISelectPeople) ImplerControl.getInstance()
                .getImpl(ChatPlatformConstants.ChatPlatform_COMPONENT_NAME, "ISelectPeople", null);
        if (select == null) {
            super.onStart(context, strJson, urlTag);
            return;
        }
        // Registers before opening the picker so the result event cannot arrive unheard.
        EventControler.getDefault().register(this);
        // 没有预选的人，可多选
        selectedPeopleDto none = new selectedPeopleDto();
        none.setIsSingleChange("0");
        // This controller's hashCode is the tag that marks the request, and it is matched again
        // when the event arrives.
        select.selectDeptPeople(context, hashCode(), none);
    }

    /** 选人页面的结果：标记是这次选人的才回传 */
    public void onEventMainThread(SelectPeopleForH5Event event) {
        // Events from other requests are ignored and this stays registered. Unregistering first
        // means the matching event is handled once.
        if (event.getTag() == hashCode()) {
            EventControler.getDefault().unregister(this);
            WebEvent.post(event.getUrl());
        }
    }
}
