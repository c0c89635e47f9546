package com.jh.jhwebview.oabusiness.picsaveforh5;

import android.app.Activity;
import android.text.TextUtils;

import com.jh.chatPlatformInterface.constants.ChatPlatformConstants;
import com.jh.chatPlatformInterface.interfaces.ISelectPeople;
import com.jh.component.getImpl.ImplerControl;
import com.jh.jhwebview.dto.NotSupportControl;
import com.jh.jhwebview.dto.ResultTypeEnum;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.event.WebEvent;
import com.jh.util.GsonUtil;

/**
 * 从组织进入聊天（jhOrganizationToIM）：业务数据 {"userId","userName","imgURL"}，由聊天平台组件打开与此人的单聊，
 * 回传 jhOrganizationToIMCallback(0,回调标识)；没有用户 id 回传 parseDTOError，没有聊天平台组件时回传 functionNotSupport
 */
public class OrganizationToIMControl extends NotSupportControl {

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        // The chat component is looked up at run time. Without it only the inherited not-supported
        // reply is sent.
        ISelectPeople select = (ISelectPeople) ImplerControl.getInstance()
                .getImpl(ChatPlatformConstants.ChatPlatform_COMPONENT_NAME, "ISelectPeople", null);
        if (select == null) {
            super.onStart(context, strJson, urlTag);
            return;
        }
        WVBusinessDTO dto = TextUtils.isEmpty(strJson) ? null : GsonUtil.parseMessage(strJson, WVBusinessDTO.class);
        ChatUser user = dto == null || TextUtils.isEmpty(dto.getBusinessJson()) ? null
                : GsonUtil.parseMessage(dto.getBusinessJson(), ChatUser.class);
        // userName and imgURL may be null. Only a missing userId is an error.
        if (user == null || TextUtils.isEmpty(user.userId)) {
            WebEvent.postError(ResultTypeEnum.parseDTOError, urlTag);
            return;
        }
        // 1：单聊
        select.toChatActivity(context, 1, user.userId, false, user.userName, user.imgURL);
        // Success is sent as soon as the chat screen is asked to open, not when the chat ends.
        WebEvent.post("javascript:jhOrganizationToIMCallback(" + ResultTypeEnum.ok.getCode() + "," + urlTag + ")");
    }

    static class ChatUser {
        String userId;
        String userName;
        String imgURL;
    }
}
