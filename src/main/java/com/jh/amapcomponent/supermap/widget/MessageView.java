package com.jh.amapcomponent.supermap.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jh.messagecentercomponentinterface.interfaces.IMessageCenterInterface;

/**
 * 地图上的消息入口：显示未读消息数
 */
public class MessageView extends TextView {

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts with the bare label until a count is set.
        setCommunicateSize(0);
    }

    public void setCommunicateSize(int size) {
        // Zero or negative shows just the label. Counts above 99 are capped: 150 shows "消息 99+".
        setText(size > 0 ? "消息 " + (size > 99 ? "99+" : String.valueOf(size)) : "消息");
    }

    /** 从消息中心组件取未读数 */
    public void getHttpMsg(IMessageCenterInterface msgInterface) {
        if (msgInterface != null) {
            setCommunicateSize(msgInterface.getUnReadNum(getContext()));
        }
    }
}
