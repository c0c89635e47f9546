package com.jh.ccp.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jh.ccp.database.DBHelper;

/**
 * 本地库的增改查
 */
public class BaseDao {
	/**
	 * Shares the one app-wide database connection with the DAOs, but none of these calls are
	 * synchronized.
	 */
	private DBHelper helper;

	public BaseDao(Context context) {
		helper = DBHelper.getInstance(context);
	}

	public long insert(String table, String nullColumnHack, ContentValues values) {
		return helper.mDB.insert(table, nullColumnHack, values);
	}

	public int update(String table, ContentValues values, String where, String[] whereArgs) {
		return helper.mDB.update(table, values, where, whereArgs);
	}

	/**
	 * The caller must close the returned cursor.
	 */
	public Cursor rawQuery(String sql, String[] args) {
		return helper.mDB.rawQuery(sql, args);
	}
}
