/*
 * Dispatches incoming message packets to a handler by product type: type "112" goes to the
 * fast-pass handler and "113" to the form handler, each only when the secondary type is "1".
 * Afterwards every packet, null included, is passed on to the parent handler.
 */
package com.jh.jhwebview.message.handler;

import com.jh.common.messagecenter.DefaultMessageHandler;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.util.LogUtil;

import org.json.JSONException;

/**
 * 
 * @Description 正常消息分发入口 <br>
 * 
 */
public class NormalWebMessageHandler extends DefaultMessageHandler {



	public static String MES_Web_QUICK_PASS_CODE = "112";  //快速通行码的消息类型
    public static String MES_FORM_CODE = "113";  //表单的消息类型

    /**
     * One instance per dispatcher; its queue counter is static, so it is shared anyway.
     */
    private MessageFastPassCodeHandler fastPassCodeHandler = new MessageFastPassCodeHandler(); //快速通行码的消息处理
    private MessageFormHandler messageFormHandler = new MessageFormHandler(); //表单的消息处理

    @Override
	public void handleMessage(MessagePacket response) {
		if (response != null) {
            LogUtil.println("----"+response.getProductType()+"--"+response.getProductSecondType());
            // The two type checks are independent, and a packet matching neither one goes only to
            // the parent handler.
            if (MES_Web_QUICK_PASS_CODE.equals(response.getProductType()) && response.getProductSecondType().equals("1")) {
                fastPassCodeHandler.handleMessage(response);
            }
            if (MES_FORM_CODE.equals(response.getProductType()) && response.getProductSecondType().equals("1")) {
                try {
                    // A JSON error in a form message is caught here, so the parent handler below
                    // still runs.
                    messageFormHandler.handleMessage(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
		}
        super.handleMessage(response);
	}

}
