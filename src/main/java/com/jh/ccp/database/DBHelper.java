package com.jh.ccp.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 通讯录与聊天的本地库：人员、部门、同步时间、群组、聊天记录、会话摘要，均按登录用户（ownerId）区分
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "ccp.db";
	private static final int VERSION = 1;
	private static DBHelper instance;

	public SQLiteDatabase mDB;

	private DBHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
		// Opens the writable database on the first getInstance, which runs onCreate for a new
		// file.
		mDB = getWritableDatabase();
	}

	public static synchronized DBHelper getInstance(Context context) {
		if (instance == null) {
			// Holds the application context so the static instance keeps no Activity alive.
			instance = new DBHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Only updateTime has a key. The other tables rely on the DAOs to keep rows unique.
		db.execSQL("create table userInfo (ownerId text, userId text, employeeId text, name text, loginAccount text,"
				+ " headerIcon text, deptId text, deptName text, positionId text, positionName text, gender text,"
				+ " signature text, telPhone text, companyPhone text, email text, sort integer, lastUpdatedTime text,"
				+ " starMark integer, isEnable integer, companyPhoneVisibility integer, telPhoneVisibility integer,"
				+ " sortLetters text, pinYin text)");
		db.execSQL("create table deptInfo (ownerId text, deptId text, deptName text, parentId text, sort integer,"
				+ " sortLetters text, pinYin text)");
		db.execSQL("create table updateTime (userId text primary key, updateTime text)");
		db.execSQL("create table groupInfo (ownerId text, groupId text, groupName text, photoUrl text,"
				+ " managerId text, createTime integer, count integer, nameVisible integer, members text)");
		// date and the other time columns hold milliseconds since the epoch.
		db.execSQL("create table chatContent (ownerId text, messageId text, chatId text, fromId text, content text,"
				+ " localPath text, thumbnail text, fileType integer, chatType integer, isSend integer, isRead integer,"
				+ " isFail integer, duration integer, totalSize integer, date integer)");
		db.execSQL("create table summary (ownerId text, chatId text, fromId text, content text, fileType integer,"
				+ " chatType integer, state integer, count integer, messageDate integer)");
	}

	/**
	 * Existing installs never rerun onCreate. With VERSION 1 and this method empty, table changes
	 * never reach them.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
