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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.about.adapter.FeedbackAdapter;
import com.jh.common.about.listener.SelectImageViewAdapter;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.bean.FeedShowDTO;
import com.jh.common.exception.POAException;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.messagecenter.notification.INotify;
import com.jh.common.messagecenter.notification.NotifyDto;
import com.jh.common.messagecenter.notification.NotifyManager;
import com.jh.common.upload.UpLoadService;
import com.jh.common.upload.UploadListener;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈页：与应用的反馈会话（用户的反馈和应用的回复，FeedbackAdapter），输入文字、可附一张图片
 * （拍照或相册，SelectImageViewAdapter）后提交到反馈服务（ipfile.xml 的 FeedBackAddress）。
 * 消息通道收到反馈回复时 sendNotifcation 发出通知，点击通知打开本页，显示哪一次提交的反馈已有回复，
 * 并记下回复已查看。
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
		// Marks an unseen reply. showReply later sets the success tag back to true when the page
		// is opened.
		sp.saveFeedbackTag(true);
		sp.saveFeedbackMessageSuccessTag(false);

		Intent intent = new Intent(context, FeedBackActivityNew.class);
		intent.putExtra(EXTRA_QUESTION_ID, questionId);
		intent.putExtra(EXTRA_QUESTION_TIME, questionTime);
		// Needed because the context may not be an Activity, and starting an Activity from such a
		// context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		int flag = PendingIntent.FLAG_UPDATE_CURRENT;
		// FLAG_UPDATE_CURRENT lets the newest reply's extras replace those of the earlier pending
		// intent. FLAG_IMMUTABLE exists only from API 23.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			flag |= PendingIntent.FLAG_IMMUTABLE;
		}
		// The request code is fixed, so every reply reuses and updates the same PendingIntent
		// instead of stacking new ones.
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
		// If there is no manager, no notification appears, but the unseen-reply flags are already
		// saved.
		if (manager != null) {
			// The fixed id replaces any earlier feedback notification, so only the latest reply
			// shows.
			manager.notify(FEEDBACK_NOTIFY_ID, notification);
		}
	}

	private static String getRepliedText(Context context, String questionTime) {
		// Null or empty time falls back to the text without a time.
		if (TextUtils.isEmpty(questionTime)) {
			return context.getString(R.string.feedback_new_replied_no_time);
		}
		return context.getString(R.string.feedback_new_replied, questionTime);
	}

	/**
	 * Appended to FeedBackAddress and followed by the method name, e.g.
	 * …FeedbackSV.svc/SubmitFeedback.
	 */
	private static final String FEEDBACK_SERVICE = "Pelmedor.AMP.App.SV.FeedbackSV.svc/";

	private TextView contentView;
	private TextView imageView;
	private EditText inputView;
	private final List<FeedShowDTO> rows = new ArrayList<FeedShowDTO>();
	private FeedbackAdapter adapter;
	private SelectImageViewAdapter selectImage;
	/** 附带的图片（本地路径），没有时为 null */
	private String imagePath;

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
		imageView = (TextView) findViewById(R.id.feedback_new_image);
		inputView = (EditText) findViewById(R.id.feedback_new_input);
		adapter = new FeedbackAdapter(this, rows);
		((ListView) findViewById(R.id.feedback_new_list)).setAdapter(adapter);
		selectImage = new SelectImageViewAdapter(this);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectImage.createSelectImageDialogView();
			}
		});
		findViewById(R.id.feedback_new_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
		// Runs before loading so the reply banner appears at once; the same pair runs again in
		// onNewIntent.
		showReply(getIntent());
		loadFeedbacks();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick keeps any image chosen earlier.
		if (resultCode != RESULT_OK) {
			return;
		}
		try {
			String path = selectImage.getFilePath(requestCode, data);
			// Only an existing file is accepted. Otherwise the previous selection stays.
			if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
				imagePath = path;
				imageView.setText(new File(path).getName());
			}
		} catch (POAException e) {
			BaseToastV.getInstance(this).showToastShort(getString(R.string.feedback_image_fail));
		}
	}

	/**
	 * 提交：有图片时先上传图片，再把文字和图片地址交给反馈服务，成功后重新加载会话
	 */
	private void send() {
		final String content = inputView.getText().toString().trim();
		// Whitespace-only text is rejected after trim. An image cannot be sent without text.
		if (TextUtils.isEmpty(content)) {
			BaseToastV.getInstance(this).showToastShort(getString(R.string.feedback_empty));
			return;
		}
		if (imagePath == null) {
			submit(content, null);
			return;
		}
		// content was captured at tap time, so edits made during the upload do not change what is
		// submitted.
		UpLoadService.getInstance().executeUploadTask(null, null, imagePath, new File(imagePath).getName(),
				new UploadListener() {
					@Override
					public void success(String filePath, String uploadSrc) {
						// On upload failure nothing is submitted, and the text and image stay in
						// place for a retry.
						submit(content, uploadSrc);
					}

					@Override
					public void failed(String filePath, Exception e) {
						BaseToastV.getInstance(FeedBackActivityNew.this).showToastShort(getString(R.string.feedback_send_fail));
					}

					@Override
					public void setUploadedSize(float uploadedSize) {
					}

					@Override
					public void setUpAllSize(float allSize) {
					}
				});
	}

	private void submit(String content, String imageUrl) {
		final Feedback feedback = new Feedback();
		feedback.AppId = AppSystem.getInstance().getAppId();
		feedback.UserId = ContextDTO.getCurrentUserId();
		feedback.Content = content;
		feedback.ImageUrl = imageUrl;
		ConcurrenceExcutor.getInstance().appendTask(new BaseTask() {
			@Override
			public void doTask() throws JHException {
				new JHHttpClient().request(AddressConfig.getInstance().getFeedBackAddress() + FEEDBACK_SERVICE
						+ "SubmitFeedback", "{\"feedback\":" + GsonUtil.format(feedback) + "}");
			}

			@Override
			public void success() {
				// The input and image are cleared only after success. On failure both are kept for
				// a retry.
				inputView.setText("");
				imagePath = null;
				imageView.setText(R.string.feedback_add_image);
				loadFeedbacks();
			}

			@Override
			public void fail(String errorMessage) {
				BaseToastV.getInstance(FeedBackActivityNew.this).showToastShort(getString(R.string.feedback_send_fail));
			}
		});
	}

	/**
	 * 从反馈服务取本用户在本应用的反馈会话
	 */
	private void loadFeedbacks() {
		final Feedback query = new Feedback();
		query.AppId = AppSystem.getInstance().getAppId();
		query.UserId = ContextDTO.getCurrentUserId();
		ConcurrenceExcutor.getInstance().appendTask(new BaseTask() {
			private List<FeedShowDTO> list;

			@Override
			public void doTask() throws JHException {
				// Only AppId and UserId are set; Content and ImageUrl stay null in the query.
				list = GsonUtil.parseList(new JHHttpClient().request(AddressConfig.getInstance().getFeedBackAddress()
						+ FEEDBACK_SERVICE + "GetFeedbacks", GsonUtil.format(query)), FeedShowDTO.class);
			}

			@Override
			public void success() {
				// The adapter holds this same list, so it is refilled in place. A null result
				// leaves it empty.
				rows.clear();
				if (list != null) {
					rows.addAll(list);
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 提交的反馈，也是取会话时的条件（AppId、UserId）
	 */
	static class Feedback {
		/**
		 * Capitalised names are serialized as-is and become the JSON keys sent to the service.
		 */
		String AppId;
		String UserId;
		String Content;
		String ImageUrl;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without this, later getIntent() calls would return the intent the Activity was first
		// created with.
		setIntent(intent);
		showReply(intent);
		loadFeedbacks();
	}

	/**
	 * 从回复通知打开时显示回复提示，记下回复已查看并移除通知
	 */
	private void showReply(Intent intent) {
		// When the page is opened other than from a reply notification, no reply banner is shown.
		if (intent == null || !intent.hasExtra(EXTRA_QUESTION_ID)) {
			contentView.setVisibility(View.GONE);
			return;
		}
		contentView.setVisibility(View.VISIBLE);
		String questionTime = intent.getStringExtra(EXTRA_QUESTION_TIME);
		contentView.setText(getRepliedText(this, questionTime));
		// Showing the banner counts as viewing the reply; the matching notification id is
		// cancelled below.
		SharedPreferencesUtil.getInstance().saveFeedbackMessageSuccessTag(true);
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager != null) {
			manager.cancel(FEEDBACK_NOTIFY_ID);
		}
	}
}
