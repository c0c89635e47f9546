package com.jh.ccp;

import com.jh.ccp.plug_in.PlatformPlug_in;
import com.jh.common.messagecenter.protocal.SocketInitSuccessEvent;

/**
 * 消息中心的通道建立后（SocketInitSuccessEvent），聊天通道若已断开则重连
 */
public class MessageCenterReceiver {

	public void onEvent(SocketInitSuccessEvent event) {
		// Runs on every channel setup, so a re-established message-center channel triggers a
		// reconnect each time.
		PlatformPlug_in.getInstance().reconnect(com.jh.common.app.application.AppSystem.getInstance().getContext());
	}
}
