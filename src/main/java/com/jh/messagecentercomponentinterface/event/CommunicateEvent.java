package com.jh.messagecentercomponentinterface.event;

/**
 * 未读消息数变化
 */
public class CommunicateEvent {
    /**
     * Unread count as a public field; 0 when not set.
     */
    public int mum;
}
