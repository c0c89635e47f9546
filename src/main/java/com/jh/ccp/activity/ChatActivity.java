package com.jh.ccp.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 聊天界面：extras "chatId"（对方用户 id 或群 id）、"chatType"（1 单聊、0 群聊）
 */
public class ChatActivity extends BaseActivity {

	public static void startChatActivity(Context context, int chatType, String chatId) {
		Intent intent = new Intent(context, ChatActivity.class);
		intent.putExtra("chatId", chatId);
		intent.putExtra("chatType", chatType);
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
