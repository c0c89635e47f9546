package com.jh.common.collect.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.collect.CollectConfig;
import com.jh.common.collect.db.task.bean.userinfo.UpLoadDataForLoginContentBody;
import com.jh.util.GsonUtil;

/**
 * 采集数据库：每条采集记录一行（类型、JSON 内容、记录时间）；超过保留期的记录由
 * DataCollectManager.deleteInvalidData 删除。
 */
public class CollectDBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "jh_collect.db";
	private static final int DB_VERSION = 1;

	private static final String TABLE = "collect_data";
	private static final String COLUMN_ID = "_id";
	private static final String COLUMN_TYPE = "type";
	private static final String COLUMN_CONTENT = "content";
	private static final String COLUMN_TIME = "recordtime";

	/** 登录记录 */
	public static final String TYPE_USERINFO = "userinfo";
	/** 页面进出、点击等操作记录 */
	public static final String TYPE_EVENT = "event";

	private static CollectDBHelper instance;

	private CollectDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static synchronized CollectDBHelper getInstance(Context context) {
		if (instance == null) {
			// The singleton holds the application context, so it keeps no activity alive.
			instance = new CollectDBHelper(context.getApplicationContext() != null ? context.getApplicationContext()
					: context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ COLUMN_TYPE + " TEXT, " + COLUMN_CONTENT + " TEXT, " + COLUMN_TIME + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops every stored record. Raising DB_VERSION discards all collected data on
		// the device.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	/**
	 * 保存一条登录记录（补上设备IP）
	 *
	 * @return 行id，失败时为 -1
	 */
	public long insertUserInfo(UpLoadDataForLoginContentBody body) {
		if (body == null) {
			return -1;
		}
		// Only an IP the caller left null is filled in. If the address is not known yet it stays
		// null.
		if (body.getBi() != null && body.getBi().getIp() == null) {
			body.getBi().setIp(CollectConfig.getIpAddress());
		}
		return insert(TYPE_USERINFO, GsonUtil.toJson(body));
	}

	/**
	 * 保存一条采集记录
	 *
	 * @param type 记录类型
	 * @param content JSON 内容
	 * @return 行id，失败时为 -1
	 */
	public synchronized long insert(String type, String content) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_TYPE, type);
		values.put(COLUMN_CONTENT, content);
		// The stored time is the insert time, not the record's own recoredtime; deleteBefore
		// filters on this column.
		values.put(COLUMN_TIME, System.currentTimeMillis());
		return getWritableDatabase().insert(TABLE, null, values);
	}

	/**
	 * 删除记录时间早于 time 的记录
	 *
	 * @return 删除的行数
	 */
	public synchronized int deleteBefore(long time) {
		// Strictly earlier: a record stamped exactly at time is kept.
		return getWritableDatabase().delete(TABLE, COLUMN_TIME + " < ?", new String[] { String.valueOf(time) });
	}
}
