package com.jh.ccp.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 聊天文字处理
 */
public class StringUtils {

	/**
	 * @return 非文字消息在会话列表、通知中显示的文字
	 */
	public static String fileTypeFormat(Context context, int filetype, String content) {
		// Types 1, 2 and 3 show a fixed label; any other type shows content as it is.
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
		// A null or empty json gives an empty list rather than null.
		ArrayList<String> list = new com.google.gson.Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
		}.getType());
		return list == null ? new ArrayList<String>() : list;
	}

	/**
	 * 图文消息（内容为 [{"text":…} 或 {"img":地址}, …]）依次显示到 layout 中；每项带着消息的位置，
	 * 图片另带它在这条消息中的序号（键 Integer.MAX_VALUE）
	 */
	public static void displayDefaltPicText(Context context, String content, LinearLayout layout,
			View.OnClickListener clickListener, View.OnLongClickListener longClickListener, int position)
			throws JSONException {
		// Old views are cleared first, since a reused row still holds the previous message's
		// parts.
		layout.removeAllViews();
		// Throws JSONException if content is not a JSON array or an element is not an object.
		JSONArray parts = new JSONArray(content);
		int images = 0;
		for (int i = 0; i < parts.length(); i++) {
			JSONObject part = parts.getJSONObject(i);
			View view;
			if (part.has("img")) {
				ImageView image = new ImageView(context);
				ImageLoader.getInstance(context).DisplayImage(part.getString("img"), image);
				// The image index counts images only: text, img, img gives the two images 0 and 1.
				image.setTag(Integer.MAX_VALUE, images++);
				view = image;
			} else {
				TextView text = new TextView(context);
				// A part with neither "img" nor "text" becomes an empty text view.
				text.setText(EmojiUtil.getInstace().getEmojiText(context, part.optString("text")));
				view = text;
			}
			view.setTag(position);
			view.setOnClickListener(clickListener);
			view.setOnLongClickListener(longClickListener);
			layout.addView(view);
		}
	}
}
