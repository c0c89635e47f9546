package com.jh.common.messagecenter;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/**
 * 守护服务：运行在单独的 ":GuardService" 进程中（该进程不做应用初始化，见 PublicApplication），
 * 以 BIND_AUTO_CREATE 绑定主进程的 MessageReceiverService，主进程被杀后系统会重新创建它。
 */
public class GuardService extends Service {

	private static final String TAG = "GuardService";

	/**
	 * Tracks whether bindService succeeded, so each binding is made and released at most once.
	 */
	private boolean bound = false;

	private final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.i(TAG, "message service connected");
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// 主进程已退出；绑定仍在，系统会重新创建服务并再次回调 onServiceConnected
			Log.i(TAG, "message service disconnected");
		}

		@Override
		public void onBindingDied(ComponentName name) {
			// 绑定已失效，重新绑定
			unbind();
			// unbind clears the flag first; without it, bindMessageService would return early.
			bindMessageService();
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		bindMessageService();
		// Sticky: if this process is killed the system restarts the service, and onStartCommand
		// binds again.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so no client can bind to this service; it only holds its own binding.
		return null;
	}

	@Override
	public void onDestroy() {
		unbind();
		super.onDestroy();
	}

	private void bindMessageService() {
		if (bound) {
			return;
		}
		try {
			// If bindService returns false, bound stays false, so the next start tries again.
			bound = bindService(new Intent(this, MessageReceiverService.class), connection, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void unbind() {
		if (bound) {
			// Cleared before unbinding, so a failed unbind is not retried.
			bound = false;
			try {
				unbindService(connection);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
