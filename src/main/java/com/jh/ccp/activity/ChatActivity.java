/*
 * Chat screen for one conversation, whose id and type come from the intent. onCreate loads stored
 * messages, attaches sender names and icons, and sends a forwarded message if one was passed.
 * Text, contact cards, locations and media all go through send, which saves the message and its
 * summary through the DAOs, shows the message, and then hands it to CCPAppinit. While resumed, the
 * screen marks its chat as being viewed, zeroes its unread count, and registers a send listener
 * whose updates pass through show; onPause undoes all of this.
 */
package com.jh.ccp.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jh.ccp.CCPAppinit;
import com.jh.ccp.Constants;
import com.jh.ccp.adapter.ChatAdapter;
import com.jh.ccp.bean.MessageSummary;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.ChatContentDao;
import com.jh.ccp.dao.SummaryDao;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.ccp.message.CCPMessageHandler;
import com.jh.ccp.message.OnMessageSendListener;
import com.jh.ccp.utils.MediaUtils;
import com.jh.ccp.view.FunctionLayout;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.util.GUID;
import com.pelmedor.commonlib.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;

/**
 * 聊天界面：extras "chatId"（对方用户 id 或群 id）、"chatType"（1 单聊、0 群聊）。消息由 ChatAdapter 显示，
 * 发送状态和收到的消息经 CCPAppinit 的消息监听更新；显示期间这个会话的新消息不再弹出通知，未读数清零。
 * 长按消息进入多选。底部输入栏：文字点“发送”发出，“+”展开 FunctionLayout（图片、视频、位置、名片），
 * 它们的结果回到 onActivityResult；发出的消息先存库并显示，再经 CCPAppinit.sendMessage 发送。
 */
public class ChatActivity extends BaseActivity {
	private String chatId;
	private String userName;
	private String imgURL;
	/**
	 * Backs the adapter; after onCreate it changes only on the UI thread, through show and the
	 * check toggle.
	 */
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
		// A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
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
		// Otherwise userName stays null, and withSender looks up every sender in UserInfoDao.
		if (getIntent().getBooleanExtra("isFromServiceLoadData", false)) {
			userName = getIntent().getStringExtra("userName");
			imgURL = getIntent().getStringExtra("imgURL");
		}
		// Loads this conversation's stored messages for the current user and attaches sender
		// details before the adapter is built.
		for (ChatEntity e : ChatContentDao.getInstance(this).findChatContents(
				CCPMessageHandler.getInstance().getCurrentUserId(), chatId)) {
			entities.add(withSender(e));
		}
		adapter = new ChatAdapter(this, entities);
		setContentView(R.layout.activity_chat);
		((ListView) findViewById(android.R.id.list)).setAdapter(adapter);
		final EditText input = (EditText) findViewById(R.id.chat_input);
		final FunctionLayout functions = (FunctionLayout) findViewById(R.id.chat_function);
		findViewById(R.id.chat_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				functions.changeVisible();
			}
		});
		findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = input.getText().toString();
				// Text made only of whitespace is not sent; other text is sent untrimmed, and the
				// field is cleared only after sending.
				if (!TextUtils.isEmpty(text.trim())) {
					send(0, text, null);
					input.setText("");
				}
			}
		});
		ChatEntity forward = (ChatEntity) getIntent().getExtras().get("forward");
		// The savedInstanceState check keeps a recreated activity from sending the forwarded
		// message a second time.
		if (savedInstanceState == null && forward != null) {
			send(forward.getFiletype(), forward.getContent(), forward.getLocalpath());
		}
	}

	/**
	 * 请求码 4 名片（LocalContactsActivity）、5 位置（LocationActivity），其余为 MediaUtils 的图片、视频
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored. Camera results read the file MediaUtils gave
		// the camera, while picked media come from data.getData().
		if (resultCode != RESULT_OK) {
			return;
		}
		try {
			// Request code 4 produces file type 4, a card JSON with name and number; request code
			// 5 produces file type 6, a location JSON whose coordinates default to 0.
			if (requestCode == 4) {
				send(4, new JSONObject().put("name", data.getStringExtra("name"))
						.put("number", data.getStringExtra("number")).toString(), null);
			} else if (requestCode == 5) {
				send(6, new JSONObject().put("latitude", data.getDoubleExtra("latitude", 0))
						.put("longitude", data.getDoubleExtra("longitude", 0))
						.put("address", data.getStringExtra("address")).toString(), null);
			} else if (requestCode == MediaUtils.REQUEST_TAKE_PHOTO) {
				sendFile(2, Uri.fromFile(MediaUtils.getCameraFile(false)), ".jpg");
			} else if (requestCode == MediaUtils.REQUEST_PICK_PHOTO) {
				sendFile(2, data.getData(), ".jpg");
			} else if (requestCode == MediaUtils.REQUEST_TAKE_VIDEO) {
				sendFile(3, Uri.fromFile(MediaUtils.getCameraFile(true)), ".mp4");
			} else if (requestCode == MediaUtils.REQUEST_PICK_VIDEO) {
				sendFile(3, data.getData(), ".mp4");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 图片、视频复制到缓存目录后发送（先上传文件，见 CCPAppinit.sendMessage）
	 */
	private void sendFile(int filetype, Uri uri, String ext) {
		// The media is copied under a GUID name so copies never collide; send stores this local
		// path and reads its length.
		File file = new File(Constants.STORAGE_PATH_CACHE_MEDIA, GUID.getGUID() + ext);
		try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			// When reading or writing fails, a toast is shown and nothing is sent.
			showToast(R.string.str_file_read_fail);
			return;
		}
		send(filetype, null, file.getPath());
	}

	/**
	 * 发出一条消息：存入聊天记录与会话摘要，显示，再交给 CCPAppinit 发送
	 */
	private void send(int filetype, String content, String localpath) {
		String me = CCPMessageHandler.getInstance().getCurrentUserId();
		ChatEntity entity = new ChatEntity();
		entity.setMessageid(GUID.getGUID());
		entity.setOwnerid(me);
		entity.setFromid(me);
		entity.setChatid(chatId);
		// Defaults to 1 (single chat) when the extra is missing.
		entity.setChattype(getIntent().getIntExtra("chatType", 1));
		entity.setFiletype(filetype);
		entity.setContent(content);
		entity.setLocalpath(localpath);
		// Only media have a local path, so only they get a total size; text, cards and locations
		// carry content instead.
		if (localpath != null) {
			entity.setTotalsize(new File(localpath).length());
		}
		// issend 1 marks an outgoing message, and withSender then attributes it to the owner id.
		entity.setIssend(1);
		entity.setDate(new Date());
		// The message is stored and shown before it is sent, so status updates from the send
		// listener replace this entry by message id instead of adding a second one.
		ChatContentDao.getInstance(this).updateChatContent(entity);
		MessageSummary summary = new MessageSummary();
		summary.setOwnerid(me);
		summary.setChatid(chatId);
		summary.setFromid(me);
		summary.setContent(content);
		summary.setFiletype(filetype);
		summary.setChattype(entity.getChattype());
		summary.setMessageDate(entity.getDate());
		SummaryDao.getInstance(this).saveMessage(summary, false);
		show(entity);
		CCPAppinit.getInstance(this).sendMessage(entity);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Lets the message handler skip notifications for this chat while it is on screen; the
		// next line zeroes its unread count.
		CCPMessageHandler.getInstance().setViewingChatId(chatId);
		SummaryDao.getInstance(this).updateMessageCount(chatId, CCPMessageHandler.getInstance().getCurrentUserId(), 0);
		// Send and receive updates reach this screen only between onResume and onPause; onPause
		// sets the listener back to null.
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
		// position indexes entities in adapter order.
		ChatEntity entity = entities.get(position);
		entity.setIsCheck(!entity.isCheck());
		adapter.notifyDataSetChanged();
	}

	/**
	 * 长按消息：进入多选并选中它
	 */
	public boolean onLongClick(View v) {
		adapter.setCheckMode(true);
		// The tapped view's tag must hold the item position as an Integer.
		setItemCheck((Integer) v.getTag());
		return true;
	}

	private void show(final ChatEntity entity) {
		// Posted to the UI thread so the list and the adapter change only there, whichever thread
		// calls show.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Updates for other conversations are dropped.
				if (!chatId.equals(entity.getChatid())) {
					return;
				}
				// Linear search by message id: a known id replaces its entry, for example a sent
				// message whose status changed; otherwise the message is appended.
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
		// Outgoing messages (issend 1) are attributed to their owner id, incoming ones to fromid.
		String senderId = entity.getIssend() == 1 ? entity.getOwnerid() : entity.getFromid();
		// A name and icon from the caller apply only to messages whose sender id equals chatId,
		// the peer of a single chat; other senders are looked up, and unknown ones keep their
		// fields unchanged.
		if (userName != null && chatId.equals(senderId)) {
			entity.setName(userName);
			entity.setHeaderIcon(imgURL);
			return entity;
		}
		UserInfoDTO sender = UserInfoDao.getInstance(this).getUserInfo(senderId);
		if (sender != null) {
			entity.setName(sender.getName());
			entity.setHeaderIcon(sender.getHeaderIcon());
		}
		return entity;
	}
}
