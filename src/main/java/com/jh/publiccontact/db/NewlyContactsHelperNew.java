package com.jh.publiccontact.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.app.application.AppSystem;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;

/**
 * 最近联系人表：每个登录用户、应用、对方、对方状态一行
 */
public class NewlyContactsHelperNew extends SQLiteOpenHelper {
	private static final String TABLE = "newly_contacts";
	private static NewlyContactsHelperNew instance;

	private NewlyContactsHelperNew(Context context) {
		super(context, "newly_contacts.db", null, 1);
	}

	/**
	 * Created lazily on the application context, so all callers share one open database.
	 */
	public static synchronized NewlyContactsHelperNew getInstance() {
		if (instance == null) {
			instance = new NewlyContactsHelperNew(AppSystem.getInstance().getContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The table has no key or unique constraint; updateNewlyContactsDto keeps one row per
		// match by updating before it inserts.
		db.execSQL("create table " + TABLE + " (logined_userid text, user_app_id text, from_id text, user_status integer,"
				+ " name text, is_read integer, date integer, scene_type text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 更新 where 选中的行；没有时插入（whereArgs 依次为登录用户、应用、对方、状态）
	 */
	public synchronized void updateNewlyContactsDto(NewlyContactsDto dto, String where, String[] whereArgs,
			String sceneType) {
		ContentValues values = new ContentValues();
		values.put("name", dto.getName());
		// Every save marks the row read and stamps it with the current time.
		values.put("is_read", 1);
		values.put("date", System.currentTimeMillis());
		values.put("scene_type", sceneType);
		SQLiteDatabase db = getWritableDatabase();
		// When no row is updated, the key columns come from whereArgs, so it needs at least four
		// entries and whereArgs[3] must parse as an integer, or NumberFormatException is thrown.
		if (db.update(TABLE, values, where, whereArgs) == 0) {
			values.put("logined_userid", whereArgs[0]);
			values.put("user_app_id", whereArgs[1]);
			values.put("from_id", whereArgs[2]);
			values.put("user_status", Integer.parseInt(whereArgs[3]));
			db.insert(TABLE, null, values);
		}
	}
}
