package com.jh.common.about.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.messagecenter.notification.INotify;
import com.jh.common.messagecenter.notification.NotifyDto;
import com.jh.common.messagecenter.notification.NotifyManager;
import com.pelmedor.commonlib.R;

/**
 * 意见反馈回复页。消息通道收到反馈回复时 sendNotifcation 发出通知，点击通知打开本页，
 * 显示哪一次提交的反馈已有回复，并记下回复已查看。
 */
public class FeedBackActivityNew extends Activity {

	/** 被回复的反馈 id */
	public static final String EXTRA_QUESTION_ID = "questionId";
	/** 反馈提交的时间 */
	public static final String EXTRA_QUESTION_TIME = "questionTime";

	/** 反馈回复通知的 id（同一时间只保留一条） */
	private static final int FEEDBACK_NOTIFY_ID = 0x7f0a1002;

	/**
	 * 发出“意见反馈有新回复”的通知，并记下有未查看的反馈回复
	 *
	 * @param context 上下文
	 * @param questionId 被回复的反馈 id
	 * @param questionTime 反馈提交的时间
	 */
	public static void sendNotifcation(Context context, String questionId, String questionTime) {
		SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
		sp.saveFeedbackTag(true);
		sp.saveFeedbackMessageSuccessTag(false);

		Intent intent = new Intent(context, FeedBackActivityNew.class);
		intent.putExtra(EXTRA_QUESTION_ID, questionId);
		intent.putExtra(EXTRA_QUESTION_TIME, questionTime);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		int flag = PendingIntent.FLAG_UPDATE_CURRENT;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			flag |= PendingIntent.FLAG_IMMUTABLE;
		}
		PendingIntent pendingIntent = PendingIntent.getActivity(context, FEEDBACK_NOTIFY_ID, intent, flag);

		String title = context.getString(R.string.feedback_new_title);
		NotifyDto notifyDto = new NotifyDto();
		notifyDto.setTickerText(title);
		notifyDto.setContentTitle(title);
		notifyDto.setContentText(getRepliedText(context, questionTime));
		notifyDto.setMessagePendingIntent(pendingIntent);
		notifyDto.setChannelId(INotify.NOTIFY_ID.FEEDBACK);

		NotifyManager notifyManager = NotifyManager.getManager();
		Notification notification = notifyManager.createNotification(notifyDto);
		NotificationManager manager = notifyManager.getNotificationManager();
		if (manager != null) {
			manager.notify(FEEDBACK_NOTIFY_ID, notification);
		}
	}

	private static String getRepliedText(Context context, String questionTime) {
		if (TextUtils.isEmpty(questionTime)) {
			return context.getString(R.string.feedback_new_replied_no_time);
		}
		return context.getString(R.string.feedback_new_replied, questionTime);
	}

	private TextView contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_new);
		findViewById(R.id.feedback_new_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		contentView = (TextView) findViewById(R.id.feedback_new_content);
		showReply(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		showReply(intent);
	}

	/**
	 * 显示回复提示，记下回复已查看并移除通知
	 */
	private void showReply(Intent intent) {
		String questionTime = intent == null ? null : intent.getStringExtra(EXTRA_QUESTION_TIME);
		contentView.setText(getRepliedText(this, questionTime));
		SharedPreferencesUtil.getInstance().saveFeedbackMessageSuccessTag(true);
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager != null) {
			manager.cancel(FEEDBACK_NOTIFY_ID);
		}
	}
}
