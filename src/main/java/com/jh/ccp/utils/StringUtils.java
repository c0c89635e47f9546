package com.jh.ccp.utils;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;

/**
 * 聊天文字处理
 */
public class StringUtils {

	/**
	 * @return 非文字消息在会话列表、通知中显示的文字
	 */
	public static String fileTypeFormat(Context context, int filetype, String content) {
		switch (filetype) {
		case 1:
			return context.getString(R.string.str_msg_audio);
		case 2:
			return context.getString(R.string.str_msg_picture);
		case 3:
			return context.getString(R.string.str_msg_video);
		default:
			return content;
		}
	}

	/**
	 * @return JSON 数组形式的 id 列表
	 */
	public static ArrayList<String> json2List(String json) {
		ArrayList<String> list = new com.google.gson.Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
		}.getType());
		return list == null ? new ArrayList<String>() : list;
	}
}
