package com.jh.messageremindcomponent.impl;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.jh.common.app.application.AppSystem;
import com.jh.common.messagecenter.notification.NotifyDto;
import com.jh.common.messagecenter.notification.NotifyManager;
import com.jh.messageremindcomponent.utils.MessageBusinessNotifyStatusManager;
import com.jh.messageremindcomponent.utils.MessageRemindNotifyManager;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.IMessageNotify;
import com.pelmedor.commonlib.MessageRemindDTO;

/**
 * 消息提醒组件（"MessageRemind"）的 IMessageNotify：业务关闭提醒时不通知；免打扰时段内的通知不响铃、不振动
 */
public class MessageNotifyImpl implements IMessageNotify {

	@Override
	public void messageNotify(String businessCode, String tickerText, int icon, String contentTitle,
			String contentText, Intent intent, int requestCode, RemoteViews view, int ledOnMS, int ledOffMS) {
		Context context = AppSystem.getInstance().getContext();
		// The request code mixes in the business code, so equal requestCodes from different
		// businesses get separate pending intents. FLAG_UPDATE_CURRENT makes a matching pending
		// intent take this intent's extras.
		notify(businessCode, tickerText, icon, contentTitle, contentText,
				PendingIntent.getActivity(context, businessRequestCode(businessCode, requestCode), intent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE),
				requestCode, view, ledOnMS, ledOffMS);
	}

	@Override
	public void messageNotifyBroadcastReceiver(String businessCode, String tickerText, int icon,
			String contentTitle, String contentText, Intent intent, int requestCode, RemoteViews view, int ledOnMS,
			int ledOffMS) {
		Context context = AppSystem.getInstance().getContext();
		// Same request-code rule as messageNotify, but the tap sends a broadcast instead of
		// opening an activity.
		notify(businessCode, tickerText, icon, contentTitle, contentText,
				PendingIntent.getBroadcast(context, businessRequestCode(businessCode, requestCode), intent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE),
				requestCode, view, ledOnMS, ledOffMS);
	}

	private void notify(String businessCode, String tickerText, int icon, String contentTitle, String contentText,
			PendingIntent pendingIntent, int id, RemoteViews view, int ledOnMS, int ledOffMS) {
		Context context = AppSystem.getInstance().getContext();
		// With no saved setting or unreadable JSON the business is notified. Only an explicit off
		// setting suppresses the notification.
		String status = MessageBusinessNotifyStatusManager.getInstance(context).getBusinessStatus(businessCode);
		if (status != null) {
			MessageRemindDTO dto = GsonUtil.parseMessage(status, MessageRemindDTO.class);
			if (dto != null && !dto.isBusinessStatus()) {
				return;
			}
		}
		NotifyDto notifyDto = new NotifyDto();
		notifyDto.setTickerText(tickerText);
		notifyDto.setIcon(icon);
		notifyDto.setContentTitle(contentTitle);
		notifyDto.setContentText(contentText);
		notifyDto.setMessagePendingIntent(pendingIntent);
		notifyDto.setContentView(view);
		notifyDto.setLedOnMS(ledOnMS);
		notifyDto.setLedOffMS(ledOffMS);
		Notification notification = NotifyManager.getManager().createNotification(notifyDto);
		if (MessageRemindNotifyManager.getInstance().isInDisturbTime()) {
			// 免打扰：作为不提醒的分组成员发出，并去掉声音和振动
			notification = Notification.Builder.recoverBuilder(context, notification).setGroup("message_remind_disturb")
					.setGroupAlertBehavior(Notification.GROUP_ALERT_SUMMARY).build();
			// defaults = 0 drops the default sound, vibration and lights the builder may have set.
			notification.defaults = 0;
			notification.sound = null;
			notification.vibrate = null;
		}
		// businessCode is the tag and requestCode the id, so a new notification replaces only one
		// with the same business and id.
		NotifyManager.getManager().getNotificationManager().notify(businessCode, id, notification);
	}

	/**
	 * 各业务的请求码各自计数：通知以业务编码为 tag，PendingIntent 的请求码也按业务区分，不同业务的通知互不替换、各自打开自己的页面
	 */
	private static int businessRequestCode(String businessCode, int requestCode) {
		// Arithmetic wraps on overflow, and a null code hashes as "null". For example, code "a"
		// (hash 97) with requestCode 5 gives 31*97+5 = 3012.
		return 31 * String.valueOf(businessCode).hashCode() + requestCode;
	}
}
