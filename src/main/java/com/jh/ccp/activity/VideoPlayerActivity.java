package com.jh.ccp.activity;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.jh.chatPlatformInterface.model.ChatEntity;

/**
 * 播放视频消息的本地文件（extra "result"）
 */
public class VideoPlayerActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Expects a ChatEntity whose local path already points at a downloaded file;
		// VideoProgressActivity sends it under the same "result" key.
		ChatEntity chat = (ChatEntity) getIntent().getSerializableExtra("result");
		VideoView video = new VideoView(this);
		video.setMediaController(new MediaController(this));
		video.setVideoPath(chat.getLocalpath());
		setContentView(video);
		video.start();
	}
}
