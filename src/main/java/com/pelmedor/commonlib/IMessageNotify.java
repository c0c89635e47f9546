package com.pelmedor.commonlib;

import android.content.Intent;
import android.widget.RemoteViews;

/**
 * 消息提醒组件（"MessageRemind"）：按业务的提醒设置弹出系统通知
 */
public interface IMessageNotify {

	/**
	 * 通知，点击后以 intent 打开界面
	 *
	 * @param businessCode 业务标识码
	 * @param tickerText 状态栏提示
	 * @param icon 图标资源 id
	 * @param requestCode PendingIntent 的请求码
	 * @param view 自定义通知视图，可为 null
	 * @param ledOnMS 呼吸灯亮的时长（毫秒）
	 * @param ledOffMS 呼吸灯灭的时长（毫秒）
	 */
	void messageNotify(String businessCode, String tickerText, int icon, String contentTitle, String contentText,
			Intent intent, int requestCode, RemoteViews view, int ledOnMS, int ledOffMS);

	/**
	 * 同 messageNotify，点击后把 intent 作为广播发出
	 */
	void messageNotifyBroadcastReceiver(String businessCode, String tickerText, int icon, String contentTitle,
			String contentText, Intent intent, int requestCode, RemoteViews view, int ledOnMS, int ledOffMS);
}
