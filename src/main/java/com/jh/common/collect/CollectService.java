package com.jh.common.collect;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 采集服务：应用启动时启动；采集数据只保存在本地采集库（CollectDBHelper），服务启动后即结束。
 */
public class CollectService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// stopSelf(startId) stops only if no newer start request arrived; START_NOT_STICKY keeps
		// the system from recreating the service after it is killed.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
