package com.jh.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.dto.UploadShareInfo;
import com.jh.common.share.UploadShareTask;
import com.jh.fragment.BaseActivity;
import com.pelmedor.commonlib.R;

import java.util.regex.Matcher;

/**
 * 分享页（share 组件，ShareActivityDialog 转来的 ACTION_SEND）：显示要分享的文字；点“分享”后把分享记录交给
 * 分享服务（UploadShareTask）换成短链接，再把文字和短链接交给其他应用发送。文字中没有链接时直接发送文字。
 */
public class ShareToOthersActivity extends BaseActivity {

	private String content;
	private String link;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_to_others);
		// EXTRA_TEXT is read only when there is no subject, so content can still be null after
		// this.
		content = getIntent().getStringExtra(Intent.EXTRA_SUBJECT);
		if (content == null) {
			content = getIntent().getStringExtra(Intent.EXTRA_TEXT);
		}
		((TextView) findViewById(R.id.share_to_others_content)).setText(content);
		findViewById(R.id.share_to_others_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share();
			}
		});
	}

	private void share() {
		// With nothing to share, the page closes without offering a chooser.
		if (TextUtils.isEmpty(content)) {
			finish();
			return;
		}
		Matcher matcher = Patterns.WEB_URL.matcher(content);
		// Only the first URL found is uploaded. Text without any URL is sent on unchanged, with no
		// upload.
		if (!matcher.find()) {
			sendOn(content);
			return;
		}
		UploadShareInfo info = new UploadShareInfo();
		info.setUrl(matcher.group());
		ConcurrenceExcutor.getInstance().appendTask(new UploadShareTask(info, null, new UploadShareTask.UploadShareInfoCallBack() {
			@Override
			public void onTaskSuccess() {
				// link is filled only by onShortUrlSuccess. If no short link arrived, the text
				// goes out alone.
				sendOn(link == null ? content : content + " " + link);
			}

			@Override
			public void onTaskFail() {
				// A failed upload still sends, and includes the short link if one was already
				// received.
				onTaskSuccess();
			}

			@Override
			public void onShortUrlSuccess(String shortUrl) {
				link = shortUrl;
			}

			@Override
			public void onShortUrlTaskFail() {
				sendOn(content);
			}

			@Override
			public String onGetShareContent() {
				return content;
			}
		}));
	}

	/**
	 * 交给其他应用发送
	 */
	private void sendOn(String text) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(send, getString(R.string.share_to_others_title)));
		finish();
	}
}
