package com.jh.chatPlatformInterface.model;

import android.text.SpannableStringBuilder;

import java.io.Serializable;

/**
 * 可随搜索结果一起序列化的 SpannableStringBuilder（高亮匹配文字）
 */
public class MSpannableStringBuilder extends SpannableStringBuilder implements Serializable {
	/**
	 * Any spans already on the text are copied along with it.
	 */
	public MSpannableStringBuilder(CharSequence text) {
		super(text);
	}
}
