package com.jh.ccp.message;

import com.jh.ccp.CCPAppinit;
import com.jh.ccp.bean.AudioInfo;
import com.jh.ccp.bean.PictrueInfo;
import com.jh.ccp.bean.VideoInfo;
import com.jh.ccp.utils.GsonUtils;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.common.app.application.AppSystem;
import com.jh.common.upload.UploadListener;

/**
 * 聊天媒体上传到文件服务的监听：上传进度写到消息上；成功后内容换成文件链接的 JSON 并发出消息；失败时消息记为失败
 */
public class CCPUploadListener implements UploadListener {
	/**
	 * entity is changed in place and passed to notifyData after every step, so the chat list shows
	 * progress, content and failure on this same object.
	 */
	private ChatEntity entity;
	/** 视频同步上传（原视频）时不回调进度 */
	private boolean isTb;
	private float allSize;

	public CCPUploadListener(ChatEntity entity, boolean isTb) {
		this.entity = entity;
		this.isTb = isTb;
	}

	@Override
	public void setUpAllSize(float size) {
		allSize = size;
	}

	@Override
	public void setUploadedSize(float uploadedSize) {
		// Skipped for filetype 1, for synchronous uploads, and until setUpAllSize has given a
		// positive total, which also avoids dividing by zero.
		if (entity.getFiletype() == 1 || isTb || allSize <= 0) {
			return;
		}
		// Example: 2.5 of 10 uploaded gives 25; the cast truncates toward zero.
		entity.setProgress((int) (uploadedSize * 100 / allSize));
		CCPAppinit.getInstance(AppSystem.getInstance().getContext()).notifyData(entity);
	}

	@Override
	public void success(String filePath, String src) {
		String content;
		int type = entity.getFiletype();
		if (type == 1) {
			AudioInfo audioInfo = new AudioInfo();
			audioInfo.setUrl(src);
			audioInfo.setDuration(entity.getDuration());
			content = GsonUtils.toJson(audioInfo);
		} else if (type == 2) {
			PictrueInfo pictrueInfo = new PictrueInfo();
			pictrueInfo.setUrl(src);
			// The uploaded file's own link also serves as the thumbnail.
			pictrueInfo.setThumbnail(src);
			content = GsonUtils.toJson(pictrueInfo);
		} else if (type == 3) {
			VideoInfo videoInfo = new VideoInfo();
			videoInfo.setUrl(src);
			videoInfo.setDuration(entity.getDuration());
			videoInfo.setTotalsize(entity.getTotalsize());
			content = GsonUtils.toJson(videoInfo);
		} else {
			// Other file types carry the bare link as content.
			content = src;
		}
		// Content and progress 100 are set before the send task, so the message that goes out
		// carries the link JSON.
		entity.setContent(content);
		entity.setProgress(100);
		CCPAppinit.getInstance(AppSystem.getInstance().getContext()).notifyData(entity);
		CCPAppinit.getInstance(AppSystem.getInstance().getContext()).executeSendMessageTask(entity);
	}

	@Override
	public void failed(String filePath, Exception e) {
		entity.setIsfail(1);
		CCPAppinit.getInstance(AppSystem.getInstance().getContext()).notifyData(entity);
	}
}
