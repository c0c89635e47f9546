package com.jh.ccp.message;

import com.jh.ccp.CCPAppinit;
import com.jh.ccp.callback.VideoDownloadListener;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.common.app.application.AppSystem;
import com.jh.common.download.DownloadListener;

/**
 * 聊天媒体下载的监听：完成后本地路径写到消息上并保存
 */
public class CCPDownLoadListener implements DownloadListener {
	private ChatEntity entity;
	private VideoDownloadListener listener;
	private float allSize;

	public CCPDownLoadListener(ChatEntity entity, VideoDownloadListener listener) {
		this.entity = entity;
		this.listener = listener;
	}

	@Override
	public void success(String url, String filePath) {
		// The path is saved on the message before the listener hears of it.
		entity.setLocalpath(filePath);
		CCPAppinit.getInstance(AppSystem.getInstance().getContext()).updateChatDb(entity);
		if (listener != null) {
			listener.success(filePath);
		}
	}

	@Override
	public void failed(String url, Exception e) {
		// The message is left unchanged on failure.
		if (listener != null) {
			listener.failed();
		}
	}

	@Override
	public void setDownAllSize(float size) {
		allSize = size;
	}

	@Override
	public void setDownloadedSize(float downloadedSize) {
		// Progress is skipped until the total size is known, so there is no division by zero.
		// Example: 512 of 2048 gives 25.
		if (allSize > 0) {
			entity.setProgress((int) (downloadedSize * 100 / allSize));
		}
	}
}
