package com.jh.ccp.utils;

import android.content.Context;
import android.text.SpannableString;

import com.pelmedor.commonlib.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表情：消息中的表情码（如 "[微笑]"）与显示的表情字符，对照表为 R.array.ccp_emoji（"码|字符"）
 */
public class EmojiUtil {
	private static EmojiUtil instance;
	/**
	 * LinkedHashMap keeps the array's order, so replacements always run in the order the table
	 * lists them.
	 */
	private final Map<String, String> emojis = new LinkedHashMap<String, String>();

	public static synchronized EmojiUtil getInstace() {
		if (instance == null) {
			instance = new EmojiUtil();
		}
		return instance;
	}

	/**
	 * 读入表情对照表（只读一次）
	 */
	public synchronized void getEmojiDatas(Context context) {
		// The table is read at most once per process; once the map is filled, later calls return
		// at once.
		if (!emojis.isEmpty()) {
			return;
		}
		for (String item : context.getResources().getStringArray(R.array.ccp_emoji)) {
			// Each item is "code|char": the text before the first '|' is the code, everything
			// after it is the character.
			int bar = item.indexOf('|');
			emojis.put(item.substring(0, bar), item.substring(bar + 1));
		}
	}

	/**
	 * @return 表情码换成表情字符后的文字
	 */
	public String getEmojiText(Context context, String content) {
		getEmojiDatas(context);
		return getEmojiToMSGCenter(content);
	}

	/**
	 * @return 聊天气泡中显示的文字（表情码换成表情字符）
	 */
	public SpannableString getEmoji(Context context, String content) {
		return new SpannableString(getEmojiText(context, content));
	}

	/**
	 * @return 发往消息中心的文字（表情码换成表情字符）
	 */
	public synchronized String getEmojiToMSGCenter(String content) {
		// A null content gives "" rather than null.
		if (content == null) {
			return "";
		}
		// Codes are replaced one after another in table order, so the text a code is replaced with
		// can still be matched by a later code.
		for (Map.Entry<String, String> e : emojis.entrySet()) {
			content = content.replace(e.getKey(), e.getValue());
		}
		return content;
	}
}
