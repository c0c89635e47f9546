/*
 * Opens the fast-pass-code SQLite database and creates QuickPassCodeTable, which
 * FastPassCodeOperate fills and queries through getDb.
 */
package com.jh.jhwebview.message.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NormalWebDBHelper extends SQLiteOpenHelper {
	private static NormalWebDBHelper instance;
	private SQLiteDatabase myDataBase = null;
	private static String DB_NAME = "NormalWebFastPassDBHelper.db";
	private static final int DB_VERSION = 1;
	private static SQLiteDatabase db;
	/**
	 * The autoincrement ID column gives the insertion order that the descending sort in
	 * FastPassCodeOperate depends on.
	 */
	private static final String FastPassCodeMessage = "create table IF NOT EXISTS "
			+ NormalWebDBHelper.FAST_PASS_CODE_PUSH_TABLE
			+ "(ID Integer PRIMARY KEY autoincrement, userId varchar(50), title varchar(500), msgTime varchar(50), productSecondType varchar(50), name varchar(100), dateTime varchar(50),url varchar(500))";

	public static final String FAST_PASS_CODE_PUSH_TABLE = "QuickPassCodeTable";// 推送消息表

	private NormalWebDBHelper(Context ctx) {
		super(ctx, DB_NAME, null, DB_VERSION);
	}

	public static NormalWebDBHelper getInstance(Context ctx) {
		if (instance == null) {
			synchronized (NormalWebDBHelper.class) {
				if (instance == null) {
					instance = new NormalWebDBHelper(ctx);
				}
			}
		}
		return instance;
	}

	@Override
	public synchronized void close() {
		if (myDataBase != null)
			myDataBase.close();
		super.close();
	}

	/**
	 * Opens a writable database on first use and caches it in a static field shared by all later
	 * calls.
	 */
	public SQLiteDatabase getDb() {
		if (db == null) {
			db = getWritableDatabase();
		}
		return db;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			db.execSQL(FastPassCodeMessage);
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + NormalWebDBHelper.FAST_PASS_CODE_PUSH_TABLE);
		onCreate(db);
	}
}
