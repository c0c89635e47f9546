package com.jh.ccp.selectpeopleforh5.interfaces;

import com.jh.ccp.selectpeopleforh5.dto.FileViewDto;
import com.jh.chatPlatformInterface.model.ChatEntity;

/**
 * 点击文件消息：未下载时下载，已下载时打开
 */
public interface FileViewOnClickListener {
	/**
	 * entity is the chat message the file belongs to.
	 */
	void onClick(FileViewDto file, ChatEntity entity);
}
