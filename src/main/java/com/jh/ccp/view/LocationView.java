package com.jh.ccp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jh.chatPlatformInterface.model.ChatEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 位置消息：地址（内容 JSON 的 address）
 */
public class LocationView extends TextView {
	public LocationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setContent(ChatEntity entity) {
		try {
			// A missing address shows ""; content that is not a JSON object shows nothing.
			setText(new JSONObject(entity.getContent()).optString("address"));
		} catch (JSONException e) {
			setText("");
		}
	}
}
