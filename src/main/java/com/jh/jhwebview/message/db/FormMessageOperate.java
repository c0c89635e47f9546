/*
 * Persists form push messages in FormMessageDBHelper's FormMessageTable and reads them back per
 * user. insertMessage turns a JSON payload into a FormMessageDTO with Gson and stores its title,
 * content, date and url beside the current user id and the given product type. getMsgAllDTO and
 * getMsgLastDto select rows carrying that same user id and map each one through parseMessage.
 * deleteAll empties the table regardless of user.
 */
package com.jh.jhwebview.message.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.jh.common.login.ILoginService;
import com.jh.jhwebview.message.model.FormMessageDTO;
import com.jh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FormMessageOperate {
	private static FormMessageOperate instance;
	private Context context;

	private FormMessageOperate(Context context) {
		this.context = context;
	}

	/**
	 * Double-checked lazy singleton; the Context from the first call is kept and later ones are
	 * ignored.
	 */
	public static FormMessageOperate getInstance(Context context) {
		if (instance == null) {
			synchronized (FormMessageOperate.class) {
				if (instance == null) {
					instance = new FormMessageOperate(context);
				}
			}
		}
		return instance;
	}

	public void insertMessage(String mesContent, String localTime, String productSecondType) {
		FormMessageDBHelper dbHelper = FormMessageDBHelper.getInstance(context);
		SQLiteDatabase db = dbHelper.getDb();
		try {
			LogUtil.println("---insert---start");
			// If the payload is null or not valid JSON, parsing or a getter throws and the catch
			// only logs, so nothing is inserted.
			FormMessageDTO msg = new Gson().fromJson(mesContent, FormMessageDTO.class);
			ContentValues contentValues = new ContentValues();
			// The stored user id must match getLastUserId at query time for the row to be returned
			// later.
			contentValues.put("userId", ILoginService.getIntance().getLastUserId());
			contentValues.put("title", msg.getTitle());
			contentValues.put("productSecondType", productSecondType);
			contentValues.put("dateTime", msg.getDateTime());
			contentValues.put("url", msg.getUrl());
			contentValues.put("content", msg.getContent());
			// A return value of -1 means SQLite rejected the row.
			long i = db.insert(FormMessageDBHelper.FORM_MESSAGE_PUSH_TABLE, null, contentValues);
			LogUtil.println("---insert---" + i);
		} catch (Exception e) {
			LogUtil.println("--Exception");
		}
	}

	public void deleteAll() {
		FormMessageDBHelper dbHelper = FormMessageDBHelper.getInstance(context);
		SQLiteDatabase db = dbHelper.getDb();
		try {
			// Passing null as the where clause deletes the messages of all users; errors are
			// silently dropped.
			db.delete(FormMessageDBHelper.FORM_MESSAGE_PUSH_TABLE, null, null);
		} catch (Exception e) {
		}
	}

	public List<FormMessageDTO> getMsgAllDTO() {
		List<FormMessageDTO> datas = new ArrayList<FormMessageDTO>();
		FormMessageDBHelper dbHelper = FormMessageDBHelper.getInstance(context);
		SQLiteDatabase db = dbHelper.getDb();
		// Autoincrement IDs grow with each insert, so ordering by ID desc lists newest messages
		// first.
		String sql = "select * from " + FormMessageDBHelper.FORM_MESSAGE_PUSH_TABLE + " where userId=? order by ID desc";
		Cursor cursor = db.rawQuery(sql,
				new String[] { ILoginService.getIntance().getLastUserId() });
		try {
			if (cursor != null) {
				while (cursor.moveToNext()) {
					FormMessageDTO model = parseMessage(cursor);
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

	public FormMessageDTO getMsgLastDto() {
		FormMessageDTO model = null;
		FormMessageDBHelper dbHelper = FormMessageDBHelper.getInstance(context);
		SQLiteDatabase db = dbHelper.getDb();
		String sql = "select * from " + FormMessageDBHelper.FORM_MESSAGE_PUSH_TABLE + " where userId=?";
		Cursor cursor = db.rawQuery(sql,
				new String[] {ILoginService.getIntance().getLastUserId() });
		try {
			if (cursor != null) {
				// On an empty result moveToLast is false and the method returns null.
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
	 * Looks up each column by name in the select * row; the cursor has to be positioned on a row
	 * before this is called.
	 */
	private FormMessageDTO parseMessage(Cursor cursor) {
		String title = cursor.getString(cursor.getColumnIndex("title"));
		String content = cursor.getString(cursor.getColumnIndex("content"));
		String dateTime = cursor.getString(cursor.getColumnIndex("dateTime"));
		String userId = cursor.getString(cursor.getColumnIndex("userId"));
		String productSecondType = cursor.getString(cursor
				.getColumnIndex("productSecondType"));
		String url = cursor.getString(cursor.getColumnIndex("url"));
		FormMessageDTO message = new FormMessageDTO();
		message.setTitle(title);
		message.setContent(content);
		message.setDateTime(dateTime);
		message.setUserId(userId);
		message.setProductSecondType(productSecondType);
		message.setUrl(url);
		return message;
	}
}
