package com.jh.jhwebview.message.receive;

import com.jh.common.messagecenter.MessagePacket;
import com.jh.jhwebview.message.handler.NormalWebMessageHandler;

/**
 * 消息中心收到的消息包（在 EventControler 上发出）交给网页消息的处理
 */
public class MessageCenterReceiver {

    private final NormalWebMessageHandler handler = new NormalWebMessageHandler();

    /**
     * Called by EventControler by method name; every packet goes to the web message handler
     * unchanged.
     */
    public void onEvent(MessagePacket packet) {
        handler.handleMessage(packet);
    }
}
