package com.jh.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.jh.common.login.ILoginSuccessActivity;

/**
 * 收到短信（android.provider.Telephony.SMS_RECEIVED）时，把每条短信的内容和发送号码交给当前的
 * 登录界面（ILoginSuccessActivity.smsReceiverListener），用于读取验证码。
 */
public class QGPSmsInterceptReceiverListener extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
			return;
		}
		// The static field is read once. When no login screen is listening, the broadcast is
		// ignored.
		OnReceiveSmsListener listener = ILoginSuccessActivity.smsReceiverListener;
		if (listener == null) {
			return;
		}
		// A long SMS arrives as several parts, and each part is passed to the listener separately,
		// so one code can span two calls.
		SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		if (messages == null) {
			return;
		}
		for (SmsMessage message : messages) {
			if (message != null) {
				listener.ReceiverSms(message.getMessageBody(), message.getOriginatingAddress());
			}
		}
	}

	/**
	 * 短信回调
	 */
	public interface OnReceiveSmsListener {

		/**
		 * @param msg 短信内容
		 * @param mobile 发送号码
		 */
		void ReceiverSms(String msg, String mobile);
	}
}
