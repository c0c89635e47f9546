package com.jh.common.messagecenter;

import com.jh.util.LogUtil;

/**
 * 消息处理的基类：子类处理自己的业务类型后交回这里，这里只记录收到的消息包
 */
public class DefaultMessageHandler {

    public void handleMessage(MessagePacket packet) {
        if (packet != null) {
            // A null message list counts as 0, e.g. "message 3/1 x0".
            LogUtil.println("message " + packet.getProductType() + "/" + packet.getProductSecondType()
                    + " x" + (packet.getMessages() == null ? 0 : packet.getMessages().size()));
        }
    }
}
