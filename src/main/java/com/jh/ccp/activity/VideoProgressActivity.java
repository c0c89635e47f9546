package com.jh.ccp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jh.ccp.CCPAppinit;
import com.jh.ccp.callback.VideoDownloadListener;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.pelmedor.commonlib.R;

/**
 * 视频消息还在服务器上（extra "result"）：下载完成后交给播放界面
 */
public class VideoProgressActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ChatEntity chat = (ChatEntity) getIntent().getSerializableExtra("result");
		final TextView state = new TextView(this);
		state.setText("…");
		setContentView(state);
		// On success the entity, now with its local path, goes to the player and this screen
		// closes. On failure the screen stays open with the no-network text and does not retry.
		CCPAppinit.getInstance(this).executeDownloadTask(chat, new VideoDownloadListener() {
			@Override
			public void success(String localPath) {
				chat.setLocalpath(localPath);
				startActivity(new Intent(VideoProgressActivity.this, VideoPlayerActivity.class).putExtra("result", chat));
				finish();
			}

			@Override
			public void failed() {
				state.setText(R.string.str_no_network);
			}
		});
	}
}
