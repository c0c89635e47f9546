package com.jh.ccp.message;

import android.content.Context;
import android.text.TextUtils;

import com.jh.ccp.CCPAppinit;
import com.jh.ccp.bean.GroupInfoDTO;
import com.jh.ccp.bean.MessageSummary;
import com.jh.ccp.bean.OrgUserInfoDTO;
import com.jh.ccp.dao.ChatContentDao;
import com.jh.ccp.dao.GroupDao;
import com.jh.ccp.dao.SummaryDao;
import com.jh.ccp.dao.UpdateMessageObserverList;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.ccp.message.protocol.CCPSocketApi;
import com.jh.ccp.plug_in.PlatformPlug_in;
import com.jh.ccp.utils.MessageUtils;
import com.jh.ccp.utils.NotifcationUtils;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.common.app.application.AppSystem;
import com.jh.util.GsonUtil;

import java.util.Date;
import java.util.List;

/**
 * 聊天消息的接收：保存消息与会话摘要；正在看这个会话时交给聊天界面，否则弹出通知并报给消息中心。
 * 也处理发送回执（ACK）与群组创建（GROUP_CREATED）。
 */
public class CCPMessageHandler implements PlatformPlug_in.IMessageHandler {
	public static final String CMD_ACK = "ACK";
	public static final String CMD_GROUP_CREATED = "GROUP_CREATED";
	/** 群通知（如邀请入群）的消息类型：负数，聊天界面居中显示 */
	public static final int FILETYPE_NOTICE = -1;

	private static CCPMessageHandler instance;
	private CCPMessageLisener.OnCreateGroupListener createGroupListener;
	/** 正在聊天界面中查看的会话 id */
	private String viewingChatId;

	public static synchronized CCPMessageHandler getInstance() {
		if (instance == null) {
			instance = new CCPMessageHandler();
		}
		return instance;
	}

	public String getCurrentUserId() {
		return OrgUserInfoDTO.getInstance().getUserId();
	}

	public void setOnCreateGroupListener(CCPMessageLisener.OnCreateGroupListener listener) {
		createGroupListener = listener;
	}

	/**
	 * 聊天界面显示或离开一个会话
	 */
	public void setViewingChatId(String chatId) {
		viewingChatId = chatId;
	}

	/**
	 * @return 群头像：成员头像地址的 JSON 数组
	 */
	public String createGroupUrl(List<String> ids) {
		return GsonUtil.toJson(UserInfoDao.getInstance(AppSystem.getInstance().getContext()).getUserUrls(ids));
	}

	/**
	 * 在群会话中保存一条群通知
	 */
	public void saveNotifyMessage(String content, String time, String groupId, String guid) {
		ChatEntity entity = new ChatEntity();
		entity.setMessageid(guid);
		entity.setOwnerid(getCurrentUserId());
		// The group id serves as both sender and chat, so the notice lands in the group
		// conversation.
		entity.setFromid(groupId);
		entity.setChatid(groupId);
		entity.setChattype(0);
		entity.setFiletype(FILETYPE_NOTICE);
		entity.setContent(content);
		entity.setIsread(1);
		entity.setIsfail(2);
		entity.setDate(parseTime(time));
		// Marked read and saved with unread false, so the summary is written at once without
		// raising the unread count.
		save(AppSystem.getInstance().getContext(), entity, false);
	}

	@Override
	public void handleMessage(PlatformPlug_in.Frame frame) {
		Context context = AppSystem.getInstance().getContext();
		// Frames with any other cmd are ignored.
		String cmd = frame.headers.get("cmd");
		if (CCPSocketApi.CMD_CHAT.equals(cmd) || CCPSocketApi.CMD_GROUP_CHAT.equals(cmd)) {
			receive(context, frame);
		} else if (CMD_ACK.equals(cmd)) {
			ChatEntity entity = ChatContentDao.getInstance(context).getChatEntityToMsgId(getCurrentUserId(),
					frame.headers.get("msgid"));
			// An ACK for an unknown message id is dropped.
			if (entity != null) {
				// Sets the flag on the loaded copy and hands it to notifyData; nothing is written
				// back here.
				entity.setIsfail(2);
				CCPAppinit.getInstance(context).notifyData(entity);
			}
		} else if (CMD_GROUP_CREATED.equals(cmd)) {
			groupCreated(context, frame);
		}
	}

	private void receive(Context context, PlatformPlug_in.Frame frame) {
		ChatEntity entity = MessageUtils.parseMessageJson(frame.body, getCurrentUserId());
		// An unparsable body is dropped before anything is saved or shown.
		if (entity == null) {
			return;
		}
		entity.setIssend(0);
		entity.setIsfail(2);
		// getChatid must be non-null. A null viewingChatId never matches.
		boolean viewing = entity.getChatid().equals(viewingChatId);
		entity.setIsread(viewing ? 1 : 0);
		// When viewing, save writes the summary itself. Otherwise it is written below, after the
		// notification.
		MessageSummary summary = save(context, entity, !viewing);
		if (viewing) {
			CCPAppinit.getInstance(context).notifyData(entity);
		} else {
			// An "offline" header equal to "1" selects the offline notification.
			if ("1".equals(frame.headers.get("offline"))) {
				NotifcationUtils.getInstance(context).showOfflineNotifcation(summary);
			} else {
				NotifcationUtils.getInstance(context).showNotifcation(summary);
			}
			SummaryDao.getInstance(context).saveMessage(summary, true);
			CCPMsgToMsgCenterHelper.MSGToMSGCenter(context, entity, 1);
		}
		// Observers run for every received chat message, viewed or not.
		UpdateMessageObserverList.getManager().notifyObservers();
	}

	/**
	 * 保存消息；未读的消息在弹出通知之后再计入摘要（通知按保存前的未读数计数）
	 */
	private MessageSummary save(Context context, ChatEntity entity, boolean unread) {
		ChatContentDao.getInstance(context).updateChatContent(entity);
		MessageSummary summary = new MessageSummary();
		summary.setOwnerid(entity.getOwnerid());
		summary.setChatid(entity.getChatid());
		summary.setFromid(entity.getFromid());
		summary.setContent(entity.getContent());
		summary.setFiletype(entity.getFiletype());
		summary.setChattype(entity.getChattype());
		summary.setState(entity.getIsfail());
		// saveMessage ignores this count and computes its own from the stored row.
		summary.setCount(1);
		summary.setMessageDate(entity.getDate());
		if (!unread) {
			SummaryDao.getInstance(context).saveMessage(summary, false);
		}
		return summary;
	}

	private void groupCreated(Context context, PlatformPlug_in.Frame frame) {
		String groupId = frame.headers.get("groupid");
		String time = frame.headers.get("time");
		String creator = frame.headers.get("creator");
		// When the current user created the group and a listener is set, the listener gets it and
		// nothing is saved here. Without a listener, the group is saved like any other.
		if (getCurrentUserId().equals(creator) && createGroupListener != null) {
			createGroupListener.success(groupId, time);
			return;
		}
		GroupInfoDTO group = new GroupInfoDTO();
		group.setGroupId(groupId);
		group.setGroupName(frame.headers.get("name"));
		group.setPhotoUrl(frame.headers.get("url"));
		group.setOwnerid(getCurrentUserId());
		group.setManagerid(creator);
		group.setCreateTime(parseTime(time));
		group.setMembers(frame.body);
		// The member count is the length of the JSON list in the body.
		group.setCount(com.jh.ccp.utils.StringUtils.json2List(frame.body).size());
		group.setNameVisible(true);
		GroupDao.getInstance(context).addGroup(group);
	}

	private static Date parseTime(String time) {
		// time is epoch milliseconds as digits. Empty or non-numeric text falls back to the
		// current time.
		if (TextUtils.isEmpty(time)) {
			return new Date();
		}
		try {
			return new Date(Long.parseLong(time));
		} catch (NumberFormatException e) {
			return new Date();
		}
	}
}
