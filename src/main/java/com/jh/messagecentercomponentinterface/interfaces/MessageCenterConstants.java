package com.jh.messagecentercomponentinterface.interfaces;

/**
 * 消息中心组件的组件名
 */
public class MessageCenterConstants {
    /**
     * Lookup uses this exact lowercase string.
     */
    public static final String ComponentName = "messagecenter";
}
