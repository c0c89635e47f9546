package com.jh.webmessagecomponent.message;

import com.jh.common.app.application.AppSystem;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.jhwebview.message.NotifyIcon;
import com.jh.jhwebview.message.db.FastPassCodeOperate;
import com.jh.jhwebview.message.db.FormMessageOperate;
import com.jh.jhwebview.message.handler.NormalWebMessageHandler;

/**
 * 收到网页消息（快速通行码、表单）后，桌面图标角标显示当前用户的网页消息数
 */
public class WebMessageReceiver {

    public void onEvent(MessagePacket packet) {
        if (packet == null) {
            return;
        }
        String type = packet.getProductType();
        // Only quick-pass-code and form messages touch the badge; other product types leave it as
        // it is.
        if (NormalWebMessageHandler.MES_Web_QUICK_PASS_CODE.equals(type) || NormalWebMessageHandler.MES_FORM_CODE.equals(type)) {
            android.content.Context context = AppSystem.getInstance().getContext();
            // The badge is recounted in full each time, for example 3 stored pass codes plus 2
            // forms shows 5.
            int count = FastPassCodeOperate.getInstance(context).getMsgAllDTO().size()
                    + FormMessageOperate.getInstance(context).getMsgAllDTO().size();
            NotifyIcon.setNum(context, count);
        }
    }
}
