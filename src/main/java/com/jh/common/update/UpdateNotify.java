package com.jh.common.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.jh.common.messagecenter.UpdateMessage;
import com.jh.common.messagecenter.notification.INotify;
import com.jh.common.messagecenter.notification.NotifyDto;
import com.jh.common.messagecenter.notification.NotifyManager;
import com.pelmedor.commonlib.R;

/**
 * 新版本通知：点击打开主界面（主界面的更新检查弹出更新提示）
 */
public class UpdateNotify {

	private static final UpdateNotify instance = new UpdateNotify();

	private UpdateNotify() {
	}

	public static UpdateNotify getInstance() {
		return instance;
	}

	/**
	 * @param notifyId 通知 id
	 * @param requestCode 点击意图的请求码
	 * @param remind 是否响铃、振动（夜间为 false）
	 */
	public void notifyUpdate(Context context, UpdateMessage update, int notifyId, int requestCode, boolean remind) {
		Intent intent = new Intent();
		// The activity is named by string, so renaming that class breaks the tap without a compile
		// error.
		intent.setClassName(context, "com.jh.placerTemplate.activity.MainActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// FLAG_UPDATE_CURRENT updates an existing PendingIntent with the same requestCode.
		// FLAG_IMMUTABLE exists from API 23, and Android 12 targets must state mutability.
		int flag = PendingIntent.FLAG_UPDATE_CURRENT;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			flag |= PendingIntent.FLAG_IMMUTABLE;
		}
		String title = context.getString(R.string.update_notify_title,
				TextUtils.isEmpty(update.getVersionName()) ? update.getVersionCode() : update.getVersionName());
		NotifyDto notifyDto = new NotifyDto();
		notifyDto.setTickerText(title);
		notifyDto.setContentTitle(title);
		notifyDto.setContentText(TextUtils.isEmpty(update.getDescription())
				? context.getString(R.string.update_notify_text) : update.getDescription());
		notifyDto.setMessagePendingIntent(PendingIntent.getActivity(context, requestCode, intent, flag));
		notifyDto.setChannelId(INotify.NOTIFY_ID.PUSH);
		Notification notification = NotifyManager.getManager().createNotification(notifyDto);
		// On Android 8 and later the channel settings decide sound and vibration, so clearing
		// these fields only matters on older versions.
		if (!remind) {
			notification.defaults = 0;
			notification.sound = null;
			notification.vibrate = null;
		}
		NotificationManager manager = NotifyManager.getManager().getNotificationManager();
		// Without a NotificationManager nothing is shown and nothing is reported.
		if (manager != null) {
			manager.notify(notifyId, notification);
		}
	}
}
