package com.jh.ccp.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jh.ccp.database.DBHelper;

/**
 * 每个用户上次同步组织通讯录时的服务器时间；下次同步只取这之后的变化
 */
public class UpdateTimeDao {
	private static UpdateTimeDao instance;
	private DBHelper helper;

	private UpdateTimeDao(Context context) {
		helper = DBHelper.getInstance(context);
	}

	public static synchronized UpdateTimeDao getInstance(Context context) {
		if (instance == null) {
			instance = new UpdateTimeDao(context);
		}
		return instance;
	}

	/**
	 * @return 上次同步时间，从未同步时为 ""
	 */
	public String getUpdateTime(String userId) {
		// Unlike the other DAOs, these methods are not synchronized.
		Cursor c = helper.mDB.rawQuery("select updateTime from updateTime where userId = ?", new String[] { userId });
		try {
			// Returns an empty string, not null, when the user has never synced.
			return c.moveToNext() ? c.getString(0) : "";
		} finally {
			c.close();
		}
	}

	public void saveUpdateTime(String userId, String time) {
		ContentValues values = new ContentValues();
		values.put("userId", userId);
		values.put("updateTime", time);
		// replace relies on userId being the primary key, so each user keeps one row.
		helper.mDB.replace("updateTime", null, values);
	}
}
