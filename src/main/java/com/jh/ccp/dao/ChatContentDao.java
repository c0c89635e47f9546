package com.jh.ccp.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jh.ccp.database.DBHelper;
import com.jh.chatPlatformInterface.model.ChatEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 聊天记录：按登录用户与消息 id 保存每条消息及其发送、已读状态
 */
public class ChatContentDao {
	private static ChatContentDao instance;
	private DBHelper helper;

	private ChatContentDao(Context context) {
		helper = DBHelper.getInstance(context);
	}

	/**
	 * One instance per process; the context matters only on the first call.
	 */
	public static synchronized ChatContentDao getInstance(Context context) {
		if (instance == null) {
			instance = new ChatContentDao(context);
		}
		return instance;
	}

	/**
	 * 保存消息：已有同一消息 id 时更新它
	 */
	public synchronized void updateChatContent(ChatEntity e) {
		ContentValues v = new ContentValues();
		v.put("ownerId", e.getOwnerid());
		v.put("messageId", e.getMessageid());
		v.put("chatId", e.getChatid());
		v.put("fromId", e.getFromid());
		v.put("content", e.getContent());
		v.put("localPath", e.getLocalpath());
		v.put("thumbnail", e.getThumbnail());
		v.put("fileType", e.getFiletype());
		v.put("chatType", e.getChattype());
		v.put("isSend", e.getIssend());
		v.put("isRead", e.getIsread());
		v.put("isFail", e.getIsfail());
		v.put("duration", e.getDuration());
		v.put("totalSize", e.getTotalsize());
		// A missing date is stored as 0 and reads back as the epoch, not null, so such rows sort
		// first in findChatContents.
		v.put("date", e.getDate() == null ? 0 : e.getDate().getTime());
		String[] args = new String[] { e.getOwnerid(), e.getMessageid() };
		// The table has no unique key, so one row per (ownerId, messageId) depends on updating
		// first and inserting only when no row matched.
		if (helper.mDB.update("chatContent", v, "ownerId = ? and messageId = ?", args) == 0) {
			helper.mDB.insert("chatContent", null, v);
		}
	}

	/**
	 * 图片消息：记下从内容中取出的原图与缩略图地址
	 */
	public synchronized void updatePictrueInfo(ChatEntity e) {
		ContentValues v = new ContentValues();
		v.put("localPath", e.getLocalpath());
		v.put("thumbnail", e.getThumbnail());
		// Update only: if the message row does not exist yet, nothing is written.
		helper.mDB.update("chatContent", v, "ownerId = ? and messageId = ?", new String[] { e.getOwnerid(), e.getMessageid() });
	}

	/**
	 * 语音消息：记下从内容中取出的地址与时长
	 */
	public synchronized void updateAudioInfo(ChatEntity e) {
		ContentValues v = new ContentValues();
		v.put("localPath", e.getLocalpath());
		v.put("duration", e.getDuration());
		// Same rule as updatePictrueInfo: nothing is written when the row is missing.
		helper.mDB.update("chatContent", v, "ownerId = ? and messageId = ?", new String[] { e.getOwnerid(), e.getMessageid() });
	}

	/**
	 * 退出登录时：仍在发送中的消息记为失败
	 */
	public synchronized void updateAllMessageState(String ownerId) {
		ContentValues v = new ContentValues();
		v.put("isFail", 1);
		// Only rows with isSend 1, isFail 0 and a null content change; every other row keeps its
		// isFail value.
		helper.mDB.update("chatContent", v, "ownerId = ? and isSend = 1 and isFail = 0 and content is null",
				new String[] { ownerId });
	}

	public synchronized ChatEntity getChatEntityToMsgId(String ownerId, String messageId) {
		List<ChatEntity> list = query("select * from chatContent where ownerId = ? and messageId = ?",
				new String[] { ownerId, messageId });
		// Returns the first match when duplicates exist, and null when there is none.
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * @return 一个会话的消息，按时间先后
	 */
	public synchronized List<ChatEntity> findChatContents(String ownerId, String chatId) {
		return query("select * from chatContent where ownerId = ? and chatId = ? order by date",
				new String[] { ownerId, chatId });
	}

	public synchronized void deletChatContents(String ownerId, String chatId) {
		helper.mDB.delete("chatContent", "ownerId = ? and chatId = ?", new String[] { ownerId, chatId });
	}

	/**
	 * @return 该会话中这条收到的语音是否还未听过
	 */
	public synchronized boolean findUReadAudio(String ownerId, String chatId, String fromId, long date) {
		// date must equal the stored millisecond value exactly, so pass the value the message was
		// saved with.
		Cursor c = helper.mDB.rawQuery("select count(*) from chatContent where ownerId = ? and chatId = ? and fromId = ?"
				+ " and date = ? and fileType = 1 and isRead = 0",
				new String[] { ownerId, chatId, fromId, String.valueOf(date) });
		try {
			// count(*) always yields one row; moveToNext still guards an empty cursor.
			return c.moveToNext() && c.getInt(0) > 0;
		} finally {
			c.close();
		}
	}

	private List<ChatEntity> query(String sql, String[] args) {
		List<ChatEntity> list = new ArrayList<ChatEntity>();
		Cursor c = helper.mDB.rawQuery(sql, args);
		try {
			while (c.moveToNext()) {
				ChatEntity e = new ChatEntity();
				// Columns are looked up by name, so every query passed here must select all of
				// them. Null numeric columns read as 0.
				e.setOwnerid(c.getString(c.getColumnIndex("ownerId")));
				e.setMessageid(c.getString(c.getColumnIndex("messageId")));
				e.setChatid(c.getString(c.getColumnIndex("chatId")));
				e.setFromid(c.getString(c.getColumnIndex("fromId")));
				e.setContent(c.getString(c.getColumnIndex("content")));
				e.setLocalpath(c.getString(c.getColumnIndex("localPath")));
				e.setThumbnail(c.getString(c.getColumnIndex("thumbnail")));
				e.setFiletype(c.getInt(c.getColumnIndex("fileType")));
				e.setChattype(c.getInt(c.getColumnIndex("chatType")));
				e.setIssend(c.getInt(c.getColumnIndex("isSend")));
				e.setIsread(c.getInt(c.getColumnIndex("isRead")));
				e.setIsfail(c.getInt(c.getColumnIndex("isFail")));
				e.setDuration(c.getInt(c.getColumnIndex("duration")));
				e.setTotalsize(c.getLong(c.getColumnIndex("totalSize")));
				e.setDate(new Date(c.getLong(c.getColumnIndex("date"))));
				list.add(e);
			}
		} finally {
			c.close();
		}
		return list;
	}
}
