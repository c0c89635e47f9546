package com.ixririo.publiccomponent.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixririo.publiccomponent.util.StoryUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 我收藏的故事（本地库 MyCollectStorys.db）：每行一个用户收藏的一条故事，story 为故事的 JSON
 */
public class MyCollectStorysDBService extends SQLiteOpenHelper {

	public MyCollectStorysDBService(Context context) {
		// Database version 1. onUpgrade does nothing, so raising the version alone changes no
		// table.
		super(context, "MyCollectStorys.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The key is (userId, storyId), so a second row for the same user and story violates it.
		db.execSQL("CREATE TABLE IF NOT EXISTS MyCollectStorys (userId varchar(100), storyId varchar(100), mediaType integer,"
				+ " story text, collectTime bigint, primary key (userId, storyId))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * @return 该用户收藏的这一类故事，先收藏的在前
	 */
	public List<MediaDTO> queryMyCollectStorys(String userId, StoryUtil.MediaType type) {
		List<MediaDTO> list = new ArrayList<MediaDTO>();
		Cursor cursor = getReadableDatabase().query("MyCollectStorys", new String[] {"story"}, "userId = ? and mediaType = ?",
				new String[] {userId, String.valueOf(type.ordinal())}, null, null, "collectTime");
		while (cursor.moveToNext()) {
			// Each row stores the full story JSON, which is parsed back into a MediaDTO.
			list.add(GsonUtil.parseMessage(cursor.getString(0), MediaDTO.class));
		}
		cursor.close();
		return list;
	}
}
