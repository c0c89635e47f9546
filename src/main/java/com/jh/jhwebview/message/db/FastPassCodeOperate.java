/*
 * Stores fast-pass-code push messages in QuickPassCodeTable of the NormalWebDBHelper database and
 * reads them back, one row per message tagged with the logged-in user's id. insertMessage parses a
 * JSON payload with Gson and writes its fields along with the caller's local time and product
 * type. getMsgAllDTO and getMsgLastDto return only rows whose userId equals the current
 * getLastUserId, turning each row into a DTO through parseMessage. deleteAll clears the table for
 * every user. Each method fetches the shared database from the helper singleton, so callers need
 * no open or close step.
 */
package com.jh.jhwebview.message.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.jh.common.login.ILoginService;
import com.jh.jhwebview.message.model.FastPassCodeMessageDTO;
import com.jh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FastPassCodeOperate {
	private static FastPassCodeOperate instance;
	private Context context;

	private FastPassCodeOperate(Context context) {
		this.context = context;
	}

	/**
	 * Lazily creates a single instance with double-checked locking; the first caller's Context is
	 * kept for the life of the process and later Context arguments are ignored.
	 */
	public static FastPassCodeOperate getInstance(Context context) {
		if (instance == null) {
			synchronized (FastPassCodeOperate.class) {
				if (instance == null) {
					instance = new FastPassCodeOperate(context);
				}
			}
		}
		return instance;
	}

	/**
	 * 插入数据
	 */
	public void insertMessage(String mesContent, String localTime, String productSecondType) {
		NormalWebDBHelper dbHelper = NormalWebDBHelper.getInstance(context);
		SQLiteDatabase db = dbHelper.getDb();
		try {
			LogUtil.println("---insert---start");
			// A null or malformed payload makes parsing or the getters below throw; the catch only
			// logs, so no row is written.
			FastPassCodeMessageDTO msg = new Gson().fromJson(mesContent, FastPassCodeMessageDTO.class);
			ContentValues contentValues = new ContentValues();
			// Tagging each row with the current user id is what lets both query methods filter
			// rows to that user.
			contentValues.put("userId", ILoginService.getIntance().getLastUserId());
			contentValues.put("title", msg.getTitle());
			contentValues.put("msgTime", localTime);
			contentValues.put("productSecondType", productSecondType);
			contentValues.put("name", msg.getName());
			contentValues.put("dateTime", msg.getDateTime());
			contentValues.put("url", msg.getUrl());
			// insert returns the new row ID, or -1 when SQLite rejects the row.
			long i = db.insert(NormalWebDBHelper.FAST_PASS_CODE_PUSH_TABLE, null, contentValues);
			LogUtil.println("---insert---" + i);
		} catch (Exception e) {
			LogUtil.println("--Exception");
		}
	}

	/**
	 * 删除全部
	 */
	public void deleteAll() {
		NormalWebDBHelper dbHelper = NormalWebDBHelper.getInstance(context);
		SQLiteDatabase db = dbHelper.getDb();
		try {
			// A null where clause removes the rows of every user, not only the current one, and
			// any failure is swallowed.
			db.delete(NormalWebDBHelper.FAST_PASS_CODE_PUSH_TABLE, null, null);
		} catch (Exception e) {
		}
	}

	/**
	 * 查询当前用户的全部消息
	 */
	public List<FastPassCodeMessageDTO> getMsgAllDTO() {
		List<FastPassCodeMessageDTO> datas = new ArrayList<FastPassCodeMessageDTO>();
		NormalWebDBHelper dbHelper = NormalWebDBHelper.getInstance(context);
		SQLiteDatabase db = dbHelper.getDb();
		// ID is autoincrement, so descending ID puts the most recent insert first.
		String sql = "select * from " + NormalWebDBHelper.FAST_PASS_CODE_PUSH_TABLE + " where userId=? order by ID desc";
		Cursor cursor = db.rawQuery(sql,
				new String[] { ILoginService.getIntance().getLastUserId() });
		try {
			if (cursor != null) {
				while (cursor.moveToNext()) {
					FastPassCodeMessageDTO model = parseMessage(cursor);
					datas.add(model);
					LogUtil.println("--11111");
				}
			}

		} catch (Exception e) {
			LogUtil.println("--Exception");
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return datas;
	}

	/**
	 * 查询当前用户的最后一条消息
	 */
	public FastPassCodeMessageDTO getMsgLastDto() {
		FastPassCodeMessageDTO model = null;
		NormalWebDBHelper dbHelper = NormalWebDBHelper.getInstance(context);
		SQLiteDatabase db = dbHelper.getDb();
		String sql = "select * from " + NormalWebDBHelper.FAST_PASS_CODE_PUSH_TABLE + " where userId=?";
		Cursor cursor = db.rawQuery(sql,
				new String[] { ILoginService.getIntance().getLastUserId() });
		try {
			if (cursor != null) {
				// moveToLast returns false on an empty result, which leaves model null for callers
				// to check.
				if (cursor.moveToLast()) {
					model = parseMessage(cursor);
					LogUtil.println("--" + model);
				}
			}

		} catch (Exception e) {
			LogUtil.println("--Exception");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return model;
	}

	/**
	 * Reads columns by name, so it relies on select * returning the columns created in
	 * NormalWebDBHelper; the cursor must already sit on a row.
	 */
	private FastPassCodeMessageDTO parseMessage(Cursor cursor) {
		String title = cursor.getString(cursor.getColumnIndex("title"));
		String name = cursor.getString(cursor.getColumnIndex("name"));
		String dateTime = cursor.getString(cursor.getColumnIndex("dateTime"));
		String userId = cursor.getString(cursor.getColumnIndex("userId"));
		String productSecondType = cursor.getString(cursor
				.getColumnIndex("productSecondType"));
		String msgTime = cursor.getString(cursor.getColumnIndex("msgTime"));
		String url = cursor.getString(cursor.getColumnIndex("url"));
		FastPassCodeMessageDTO message = new FastPassCodeMessageDTO();
		message.setTitle(title);
		message.setName(name);
		message.setDateTime(dateTime);
		message.setUserId(userId);
		message.setProductSecondType(productSecondType);
		message.setMsgTime(msgTime);
		message.setUrl(url);
		return message;
	}
}
