/*
 * Keeps a per-user map search history in the table that MapDBHelper owns. Rows are keyed by the
 * logged-in user's id, or by "no_login" when no user is logged in. insertMessage first removes any
 * earlier row with the same keyword for that user, then inserts the new one, then trims the
 * history by rereading it through getMsgAllDTO, which returns rows with the largest ID first. A
 * single instance is shared by the whole process.
 */
package com.jh.amapcomponent.supermap.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jh.common.login.ILoginService;
import com.jh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MapSearchHistoryDB {

	private static MapSearchHistoryDB instance;
	private Context context;

	private MapSearchHistoryDB(Context context) {
		this.context = context;
	}

	/**
	 * The context passed by the first caller is kept; later calls return the same object and
	 * ignore their argument.
	 */
	public static MapSearchHistoryDB getInstance(Context context) {
		if (instance == null) {
			synchronized (MapSearchHistoryDB.class) {
				if (instance == null) {
					instance = new MapSearchHistoryDB(context);
				}
			}
		}
		return instance;
	}

	/** 插入消息 */
	public void insertMessage(SearchHistoryBean messageBean) {
		MapDBHelper helper = MapDBHelper.getInstance(context);
		SQLiteDatabase db = helper.getDb();
		// Clearing the same keyword first means a repeated search is stored once, as a new row,
		// not as a duplicate.
		deleteHistory(messageBean.getKeyWord());
		ContentValues cv = new ContentValues();
		cv.put("keyword", messageBean.getKeyWord());
		cv.put("userid", getUserId());
		// insert returns the new row id, or -1 on failure; the value is only logged.
		long i = db.insert(MapDBHelper.tableName, null, cv);
		LogUtil.println("---insert---"+i);
        // The list is ordered by ID descending, so its last element is the row with the smallest
        // ID; with 11 rows, one is deleted to leave 10, but only one row is removed per insert.
        List<SearchHistoryBean> searchHistoryBeanList = getMsgAllDTO();
		if (searchHistoryBeanList.size() > 10) {
			deleteHistory(searchHistoryBeanList.get(searchHistoryBeanList.size()-1).getId());
		}
	}


	private String getUserId(){
		// Every user who is not logged in shares the single "no_login" history.
		return ILoginService.getIntance().isUserLogin() ? ILoginService.getIntance().getLastUserId() : "no_login";
	}

	/** 所有消息 */
	public List<SearchHistoryBean> getMsgAllDTO() {
		List<SearchHistoryBean> datas = new ArrayList<>();
		MapDBHelper helper = MapDBHelper.getInstance(context);
		SQLiteDatabase db = helper.getDb();
		String sql = "select * from  " + MapDBHelper.tableName + " where " +
				"userid" +" = ? " + "  order by ID desc";
		// The user id is bound as a query argument, so only the current user's rows are read.
		Cursor c = db.rawQuery(sql, new String[]{getUserId()});
		try {
			if (c != null) {
				while (c.moveToNext()) {
					int id = c.getInt(c.getColumnIndex("ID"));
					String Keyword = c.getString(c.getColumnIndex("keyword"));

					SearchHistoryBean bean = new SearchHistoryBean();
					bean.setId(id);
					bean.setKeyWord(Keyword);

					datas.add(bean);
				}
				// Closing the cursor and nulling it here stops the finally block from closing it
				// twice; if a read fails mid-loop, the finally block closes it and the rows read
				// so far are returned.
				c.close();
				c = null;
			}

		} catch (Exception e) {
			LogUtil.println("--Exception");
		} finally {
			if (c != null){
				c.close();
			}
		}
		return datas;
	}

	/**
	 * Deletes by row ID alone, without a user check, and any exception is swallowed silently.
	 */
	public void deleteHistory(int id){
		MapDBHelper helper = MapDBHelper.getInstance(context);
		SQLiteDatabase db = helper.getDb();
		try {
			db.delete(MapDBHelper.tableName, "ID=? ",
					new String[]{id + ""});
		} catch (Exception e) {

		}
	}

	public void deleteHistory(String word){
		MapDBHelper helper = MapDBHelper.getInstance(context);
		SQLiteDatabase db = helper.getDb();
		try {
			String userId = getUserId();
			// Both keyword and user must match, so the same keyword in another user's history is
			// kept.
			db.delete(MapDBHelper.tableName, "keyword" +" = ? and " + "userid" + " = ?",
					new String[]{word,userId});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 删除所有消息 */
	public void deleteAll() {
		MapDBHelper helper = MapDBHelper.getInstance(context);
		SQLiteDatabase db = helper.getDb();
		try {
			// Only the current user's rows are removed; i is the number of rows deleted.
			int i =  db.delete(MapDBHelper.tableName, " "+ "userid" +" = ?", new String[]{getUserId()});
			LogUtil.println("club_delete---"+i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
