package com.jh.ccp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jh.ccp.bean.ContactInfo;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.util.GsonUtil;

/**
 * 名片消息：姓名与号码
 */
public class CardView extends TextView {
	public CardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setContent(ChatEntity entity) {
		ContactInfo info = GsonUtil.parseMessage(entity.getContent(), ContactInfo.class);
		// Content that cannot be parsed shows nothing; otherwise name and number on two lines.
		setText(info == null ? "" : info.getName() + "\n" + info.getNumber());
	}
}
