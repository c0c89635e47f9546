package com.jh.messagecentercomponentinterface.interfaces;

import android.content.Context;

/**
 * 消息中心组件对外的接口
 */
public interface IMessageCenterInterface {

    /** 当前用户是否有消息入口 */
    boolean hasMessageItem();

    /** 未读消息数 */
    int getUnReadNum(Context context);
}
