package com.jh.common.messagecenter;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IBinder;

import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.net.NetStatus;

/**
 * 消息接收服务：应用启动时启动，常驻后台，使消息通道（SocketApi）在界面关闭后仍能接收消息。
 * 网络断开时断开消息通道，网络恢复时以已登录的身份重新连接（从未连接过时不连接）。
 * GuardService 绑定本服务，主进程被杀后由系统重新创建。
 */
public class MessageReceiverService extends Service {

	private final IBinder binder = new Binder();

	/**
	 * This runs on the main thread on every connectivity change. reconnect only starts a thread
	 * and closeSocket only queues the socket close, so neither blocks here.
	 */
	private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			SocketApi socketApi = SocketApi.getInstance(context);
			if (NetStatus.hasNet(context)) {
				socketApi.reconnect();
			} else {
				socketApi.closeSocket();
			}
		}
	};

	private boolean registered = false;

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			// This is set only after a successful register, so onDestroy never unregisters a
			// receiver that was never registered (that would throw IllegalArgumentException).
			registered = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Sticky: after the process is killed the system recreates the service, so onCreate runs
		// again and the network receiver is registered again.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		if (registered) {
			registered = false;
			unregisterReceiver(netReceiver);
		}
		super.onDestroy();
	}
}
