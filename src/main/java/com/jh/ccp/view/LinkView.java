package com.jh.ccp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jh.ccp.bean.NoticeLinkTypeDTO;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.util.GsonUtil;

/**
 * 链接消息：标题与摘要（点击由聊天列表打开网页）
 */
public class LinkView extends TextView {
	public LinkView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setContent(ChatEntity entity, boolean isScroll) {
		NoticeLinkTypeDTO link = GsonUtil.parseMessage(entity.getContent(), NoticeLinkTypeDTO.class);
		// Content that cannot be parsed shows nothing; a null description shows only the title.
		setText(link == null ? "" : link.getTitle() + "\n" + (link.getDescription() == null ? "" : link.getDescription()));
	}
}
