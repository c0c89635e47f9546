package com.jh.amapcomponent.supermap.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 地图组件的数据库：搜索历史表（ID、keyword、userid）
 */
public class MapDBHelper extends SQLiteOpenHelper {
	/**
	 * Also used as the table name in queries outside this class.
	 */
	public static final String tableName = "map_search_history";
	private static MapDBHelper instance;

	private MapDBHelper(Context context) {
		super(context, "amap_component.db", null, 1);
	}

	/**
	 * Only one helper exists for the process; the application context keeps it from holding an
	 * activity.
	 */
	public static synchronized MapDBHelper getInstance(Context context) {
		if (instance == null) {
			instance = new MapDBHelper(context.getApplicationContext());
		}
		return instance;
	}

	public SQLiteDatabase getDb() {
		// The database is opened, and created through onCreate, on the first call.
		return getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists " + tableName
				+ " (ID integer primary key autoincrement, keyword text, userid text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
