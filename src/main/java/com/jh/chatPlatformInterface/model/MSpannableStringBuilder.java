/*
 * Lets a highlighted search string survive Java serialization by writing out its plain text and
 * each highlight span's start, end and color, then rebuilding them on read.
 */
package com.jh.chatPlatformInterface.model;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 可随搜索结果一起序列化的 SpannableStringBuilder（高亮匹配文字）。
 * 父类不可序列化，所以文字和高亮（ForegroundColorSpan 的位置和颜色）由这里写出和读回
 */
public class MSpannableStringBuilder extends SpannableStringBuilder implements Serializable {
	public MSpannableStringBuilder(CharSequence text) {
		super(text);
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeUTF(toString());
		// Only ForegroundColorSpan is written, so any other span type is lost.
		ForegroundColorSpan[] spans = getSpans(0, length(), ForegroundColorSpan.class);
		out.writeInt(spans.length);
		for (ForegroundColorSpan span : spans) {
			out.writeInt(getSpanStart(span));
			out.writeInt(getSpanEnd(span));
			out.writeInt(span.getForegroundColor());
		}
	}

	/**
	 * Reads in exactly the order writeObject wrote: text, count, then start, end and color per
	 * span. A count of zero skips the loop, and each span comes back exclusive-exclusive.
	 */
	private void readObject(ObjectInputStream in) throws IOException {
		append(in.readUTF());
		for (int i = in.readInt(); i > 0; i--) {
			int start = in.readInt();
			int end = in.readInt();
			setSpan(new ForegroundColorSpan(in.readInt()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
}
