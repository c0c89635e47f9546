package com.jh.news.news.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.app.application.AppSystem;

/**
 * 新闻的本地状态（已读）
 */
public class NewsPraiseStepDBHelper extends SQLiteOpenHelper {
	private static NewsPraiseStepDBHelper instance;
	private final Context context;

	private NewsPraiseStepDBHelper(Context context) {
		super(context, "NewsPraiseStep.db", null, 1);
		this.context = context;
	}

	/** 应用上下文换了（新的进程）时重新打开 */
	public static synchronized NewsPraiseStepDBHelper getInstance() {
		Context context = AppSystem.getInstance().getContext();
		// Rebuilt whenever the application context differs from the one the instance was built
		// with, so the returned helper matches the current context.
		if (instance == null || instance.context != context) {
			instance = new NewsPraiseStepDBHelper(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// newsId is the primary key, so each news has at most one row.
		db.execSQL("CREATE TABLE IF NOT EXISTS NewsState (newsId varchar(100) primary key, hasRead integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 记下这条新闻已读 */
	public synchronized void updateNewsHasRead(String newsId) {
		ContentValues values = new ContentValues();
		values.put("newsId", newsId);
		values.put("hasRead", 1);
		// CONFLICT_REPLACE means marking the same news read again overwrites its row instead of
		// failing.
		getWritableDatabase().insertWithOnConflict("NewsState", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
