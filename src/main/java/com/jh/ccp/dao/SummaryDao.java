package com.jh.ccp.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jh.ccp.bean.MessageSummary;
import com.jh.ccp.database.DBHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 会话摘要：每个会话一条，记最后一条消息、发送状态（state：0 成功、1 失败）与未读数
 */
public class SummaryDao {
	private static SummaryDao instance;
	private DBHelper helper;

	private SummaryDao(Context context) {
		helper = DBHelper.getInstance(context);
	}

	public static synchronized SummaryDao getInstance(Context context) {
		if (instance == null) {
			instance = new SummaryDao(context);
		}
		return instance;
	}

	/**
	 * 消息到达或发出：写入会话的最后一条消息；收到的消息未读数加一
	 */
	public synchronized void saveMessage(MessageSummary summary, boolean unread) {
		// The old count must be read before the row is deleted below. Example: a stored count of 3
		// becomes 4 when unread is true, and stays 3 when it is false.
		HashMap<String, Integer> unreads = findUnReadSummary(summary.getOwnerid());
		Integer count = unreads.get(summary.getChatid());
		int newCount = (count == null ? 0 : count) + (unread ? 1 : 0);
		// Delete then insert keeps one row per (ownerId, chatId).
		deleteHeadChatMessageSummary(summary.getOwnerid(), summary.getChatid());
		ContentValues values = new ContentValues();
		values.put("ownerId", summary.getOwnerid());
		values.put("chatId", summary.getChatid());
		values.put("fromId", summary.getFromid());
		values.put("content", summary.getContent());
		values.put("fileType", summary.getFiletype());
		values.put("chatType", summary.getChattype());
		values.put("state", summary.getState());
		// summary.getCount() is not used; the count always comes from the stored row.
		values.put("count", newCount);
		values.put("messageDate", summary.getMessageDate() == null ? 0 : summary.getMessageDate().getTime());
		helper.mDB.insert("summary", null, values);
	}

	public synchronized void updateMessageState(String ownerId, String chatId, int isFail) {
		ContentValues values = new ContentValues();
		values.put("state", isFail);
		// When the chat has no row, nothing changes.
		helper.mDB.update("summary", values, "ownerId = ? and chatId = ?", new String[] { ownerId, chatId });
	}

	/**
	 * 消息通道报来的未读数
	 */
	public synchronized void updateMessageCount(String chatId, String ownerId, int count) {
		// Note the argument order: chatId comes before ownerId, unlike the other methods.
		ContentValues values = new ContentValues();
		values.put("count", count);
		helper.mDB.update("summary", values, "ownerId = ? and chatId = ?", new String[] { ownerId, chatId });
	}

	public synchronized void deleteHeadChatMessageSummary(String ownerId, String chatId) {
		helper.mDB.delete("summary", "ownerId = ? and chatId = ?", new String[] { ownerId, chatId });
	}

	public synchronized List<MessageSummary> findMessageSummarys(String ownerId) {
		List<MessageSummary> list = new ArrayList<MessageSummary>();
		// There is no order by, so callers must sort.
		Cursor c = helper.mDB.rawQuery("select * from summary where ownerId = ?", new String[] { ownerId });
		try {
			while (c.moveToNext()) {
				MessageSummary s = new MessageSummary();
				// The owner comes from the argument, not the row.
				s.setOwnerid(ownerId);
				s.setChatid(c.getString(c.getColumnIndex("chatId")));
				s.setFromid(c.getString(c.getColumnIndex("fromId")));
				s.setContent(c.getString(c.getColumnIndex("content")));
				s.setFiletype(c.getInt(c.getColumnIndex("fileType")));
				s.setChattype(c.getInt(c.getColumnIndex("chatType")));
				s.setState(c.getInt(c.getColumnIndex("state")));
				s.setCount(c.getInt(c.getColumnIndex("count")));
				s.setMessageDate(new Date(c.getLong(c.getColumnIndex("messageDate"))));
				list.add(s);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/**
	 * @return 会话 id -> 未读数（只含有未读的会话）
	 */
	public synchronized HashMap<String, Integer> findUnReadSummary(String ownerId) {
		return unread("select chatId, count from summary where ownerId = ? and chatType in (0, 1) and count > 0", ownerId);
	}

	/**
	 * @return 企业消息（非单聊、群聊的会话）id -> 未读数
	 */
	public synchronized HashMap<String, Integer> findCompanyUnReadSummary(String ownerId) {
		return unread("select chatId, count from summary where ownerId = ? and chatType not in (0, 1) and count > 0", ownerId);
	}

	private HashMap<String, Integer> unread(String sql, String ownerId) {
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		Cursor c = helper.mDB.rawQuery(sql, new String[] { ownerId });
		try {
			while (c.moveToNext()) {
				// Read by position: 0 is chatId and 1 is count, matching both select lists.
				map.put(c.getString(0), c.getInt(1));
			}
		} finally {
			c.close();
		}
		return map;
	}
}
