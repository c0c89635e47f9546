package com.jh.ccp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.jh.ccp.CCPAppinit;
import com.jh.ccp.adapter.ChatAdapter;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.ChatContentDao;
import com.jh.ccp.dao.SummaryDao;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.ccp.message.CCPMessageHandler;
import com.jh.ccp.message.OnMessageSendListener;
import com.jh.chatPlatformInterface.model.ChatEntity;

import java.util.ArrayList;

/**
 * 聊天界面：extras "chatId"（对方用户 id 或群 id）、"chatType"（1 单聊、0 群聊）。消息由 ChatAdapter 显示，
 * 发送状态和收到的消息经 CCPAppinit 的消息监听更新；显示期间这个会话的新消息不再弹出通知，未读数清零。
 * 长按消息进入多选。
 */
public class ChatActivity extends BaseActivity {
	private String chatId;
	private final ArrayList<ChatEntity> entities = new ArrayList<ChatEntity>();
	private ChatAdapter adapter;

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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		chatId = getIntent().getStringExtra("chatId");
		for (ChatEntity e : ChatContentDao.getInstance(this).findChatContents(
				CCPMessageHandler.getInstance().getCurrentUserId(), chatId)) {
			entities.add(withSender(e));
		}
		adapter = new ChatAdapter(this, entities);
		ListView list = new ListView(this);
		list.setId(android.R.id.list);
		list.setAdapter(adapter);
		setContentView(list);
	}

	@Override
	protected void onResume() {
		super.onResume();
		CCPMessageHandler.getInstance().setViewingChatId(chatId);
		SummaryDao.getInstance(this).updateMessageCount(chatId, CCPMessageHandler.getInstance().getCurrentUserId(), 0);
		CCPAppinit.getInstance(this).setOnMessageSendListener(new OnMessageSendListener() {
			@Override
			public void update(ChatEntity entity) {
				show(entity);
			}
		});
	}

	@Override
	protected void onPause() {
		CCPAppinit.getInstance(this).setOnMessageSendListener(null);
		CCPMessageHandler.getInstance().setViewingChatId(null);
		super.onPause();
	}

	/**
	 * 多选时切换 position 处消息的选中
	 */
	public void setItemCheck(int position) {
		ChatEntity entity = entities.get(position);
		entity.setIsCheck(!entity.isCheck());
		adapter.notifyDataSetChanged();
	}

	/**
	 * 长按消息：进入多选并选中它
	 */
	public boolean onLongClick(View v) {
		adapter.setCheckMode(true);
		setItemCheck((Integer) v.getTag());
		return true;
	}

	private void show(final ChatEntity entity) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!chatId.equals(entity.getChatid())) {
					return;
				}
				for (int i = 0; i < entities.size(); i++) {
					if (entities.get(i).getMessageid().equals(entity.getMessageid())) {
						entities.set(i, withSender(entity));
						adapter.notifyDataSetChanged();
						return;
					}
				}
				entities.add(withSender(entity));
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 收到的消息带上发送人的姓名与头像
	 */
	private ChatEntity withSender(ChatEntity entity) {
		UserInfoDTO sender = UserInfoDao.getInstance(this)
				.getUserInfo(entity.getIssend() == 1 ? entity.getOwnerid() : entity.getFromid());
		if (sender != null) {
			entity.setName(sender.getName());
			entity.setHeaderIcon(sender.getHeaderIcon());
		}
		return entity;
	}
}
