package com.jh.ccp.activity;

import android.content.Context;
import android.content.Intent;

import com.jh.ccp.dao.SummaryDao;
import com.jh.ccp.message.CCPMessageHandler;
import com.jh.chatPlatformInterface.model.ChatEntity;

/**
 * 聊天界面：extras "chatId"（对方用户 id 或群 id）、"chatType"（1 单聊、0 群聊）。显示期间这个会话的新消息
 * 不再弹出通知，会话的未读数清零。
 */
public class ChatActivity extends BaseActivity {
	private String chatId;

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		chatId = getIntent().getStringExtra("chatId");
	}

	@Override
	protected void onResume() {
		super.onResume();
		CCPMessageHandler.getInstance().setViewingChatId(chatId);
		SummaryDao.getInstance(this).updateMessageCount(chatId, CCPMessageHandler.getInstance().getCurrentUserId(), 0);
	}

	@Override
	protected void onPause() {
		CCPMessageHandler.getInstance().setViewingChatId(null);
		super.onPause();
	}

	/**
	 * 打开会话；forward 不为空时是要转发到这个会话的消息，isFromServiceLoadData 时会话对方的姓名、头像取自
	 * userName、imgURL
	 */
	public static void startChatActivity(Context context, int chatType, String chatId, ChatEntity forward,
			boolean isForward, boolean isFromServiceLoadData, String userName, String imgURL) {
		Intent intent = new Intent(context, ChatActivity.class);
		intent.putExtra("chatId", chatId);
		intent.putExtra("chatType", chatType);
		intent.putExtra("forward", forward);
		intent.putExtra("isForward", isForward);
		intent.putExtra("isFromServiceLoadData", isFromServiceLoadData);
		intent.putExtra("userName", userName);
		intent.putExtra("imgURL", imgURL);
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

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
