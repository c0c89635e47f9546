package com.jh.publiccomtactinterface.model;

/**
 * 联系人搜索中高亮的文字（与聊天平台的 MSpannableStringBuilder 相同）
 */
public class MSpannableStringBuilder extends com.jh.chatPlatformInterface.model.MSpannableStringBuilder {
	/**
	 * Only forwards the text to the chat platform's class.
	 */
	public MSpannableStringBuilder(CharSequence text) {
		super(text);
	}
}
