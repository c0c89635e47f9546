package com.jh.common.messagecenter.notification.unusedforlongtime;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.jh.common.messagecenter.notification.INotify;
import com.jh.common.messagecenter.notification.NotifyDto;
import com.jh.common.messagecenter.notification.NotifyManager;

/**
 * 长时间未使用提醒：应用每次启动时启动本服务，服务把提醒闹钟推迟到 REMIND_INTERVAL 之后
 * （取消上一次的闹钟）然后结束。只有连续这么长时间没有再启动应用，闹钟才会响，由 RemindReceiver
 * 发出一条提醒通知，点击打开应用。
 */
public class UnusedForLongTimeService extends Service {

	/** 多久未使用后提醒：7 天 */
	public static final long REMIND_INTERVAL = 7L * 24 * 60 * 60 * 1000;

	/** 提醒通知的 id */
	private static final int NOTIFY_ID = 0x7f0a1001;

	/**
	 * The same request code and intent identify one PendingIntent, so each launch cancels and
	 * replaces the same alarm instead of adding another. The code is also reused for the launch
	 * PendingIntent in RemindReceiver.
	 */
	private static final int REQUEST_CODE = 1001;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			scheduleRemind(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The service stops right after scheduling, because the alarm lives in AlarmManager, not
		// here. It also stops when scheduling threw.
		stopSelf(startId);
		// Not sticky: a restart without a new launch would push the reminder back although the app
		// was not used.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 取消已有的提醒闹钟，重新定在 REMIND_INTERVAL 之后
	 */
	private static void scheduleRemind(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (alarmManager == null) {
			return;
		}
		Intent intent = new Intent(context, RemindReceiver.class);
		int flag = PendingIntent.FLAG_UPDATE_CURRENT;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// FLAG_IMMUTABLE is set because nothing needs to fill in this fixed intent, and newer
			// Android versions demand an explicit mutability flag.
			flag |= PendingIntent.FLAG_IMMUTABLE;
		}
		PendingIntent operation = PendingIntent.getBroadcast(context, REQUEST_CODE, intent, flag);
		alarmManager.cancel(operation);
		// RTC does not wake the device. If the device is asleep when the alarm is due, it fires at
		// the next wake-up.
		alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + REMIND_INTERVAL, operation);
	}

	/**
	 * 提醒闹钟到时收到广播，发出“好久没来了”的通知
	 */
	public static class RemindReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Without a launch intent there is nothing to open, so no reminder is shown.
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			if (launch == null) {
				return;
			}
			// NEW_TASK is needed because the Activity is started from a notification, outside any
			// task.
			launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			int flag = PendingIntent.FLAG_UPDATE_CURRENT;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				flag |= PendingIntent.FLAG_IMMUTABLE;
			}
			CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
			String text = "好久没来看看了，快来看看有什么新内容吧";

			NotifyDto notifyDto = new NotifyDto();
			notifyDto.setTickerText(text);
			notifyDto.setContentTitle(label == null ? "" : label.toString());
			notifyDto.setContentText(text);
			notifyDto.setMessagePendingIntent(PendingIntent.getActivity(context, REQUEST_CODE, launch, flag));
			notifyDto.setChannelId(INotify.NOTIFY_ID.REMIND);
			try {
				NotifyManager notifyManager = NotifyManager.getManager();
				// init covers a process started only for this broadcast, where app startup has not
				// run.
				notifyManager.init(context);
				Notification notification = notifyManager.createNotification(notifyDto);
				NotificationManager manager = notifyManager.getNotificationManager();
				if (manager != null) {
					manager.notify(NOTIFY_ID, notification);
				}
			} catch (Exception e) {
				// 没有通知权限等情况下不提醒
				e.printStackTrace();
			}
		}
	}
}
