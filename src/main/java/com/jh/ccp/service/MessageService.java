package com.jh.ccp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jh.ccp.plug_in.PlatformPlug_in;

/**
 * 后台保持聊天的消息通道：每次启动时，连接已断开就以最近的身份重连
 */
public class MessageService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		PlatformPlug_in.getInstance().reconnect(this);
		// START_STICKY has the system restart the service after it is killed, so onStartCommand
		// runs again and retries the connection.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
