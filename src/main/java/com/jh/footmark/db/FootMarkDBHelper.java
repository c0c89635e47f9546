package com.jh.footmark.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.footmark.db.dto.FootMarkDataDTO;
import com.jh.footmarkinterface.dto.FootMarkSettingDTO;

import java.util.ArrayList;
import java.util.List;

public class FootMarkDBHelper extends SQLiteOpenHelper {
	private final static String DB_NAME = "footmark.db";

	private static FootMarkDBHelper mInstance = null;
	/**
	 * A single connection, shared and static, which is opened lazily. This is not synchronized, so
	 * concurrent first calls can each open one.
	 */
	private static SQLiteDatabase db = null;

	public SQLiteDatabase getDb() {
		if (db == null) {
			try {
				db = this.getWritableDatabase();
			} catch (Exception e) {
				// If the writable open fails, a read-only handle is used instead, and later
				// inserts and deletes on it will fail.
				db = this.getReadableDatabase();
			}
		}
		return db;
	}

	/**
	 * Lazy singleton built on the application context, which is not synchronized.
	 */
	public static FootMarkDBHelper getInstance() {
		if (mInstance == null) {
			mInstance = new FootMarkDBHelper(AppSystem.getInstance()
			        .getContext());
		}
		return mInstance;
	}

	public FootMarkDBHelper(Context context) {
		// Schema version 1. Raising it runs onUpgrade, which drops both tables and all stored
		// points.
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		StringBuffer sb = new StringBuffer();
		// @formatter:off
		sb.append("CREATE TABLE IF NOT EXISTS ");
		sb.append(FootMarkSettingTable.tableName).append(" (");
		sb.append(FootMarkSettingTable.userId).append(" TEXT,");
		sb.append(FootMarkSettingTable.isUpload).append(" TEXT,");
		sb.append(FootMarkSettingTable.beginTime).append(" TEXT,");
		sb.append(FootMarkSettingTable.endTime).append(" TEXT,");
		sb.append(FootMarkSettingTable.uploadMin).append(" INTEGER,");
		sb.append(FootMarkSettingTable.distance).append(" INTEGER,");
		sb.append(FootMarkSettingTable.commOrgIdenty).append(" TEXT,");
		sb.append(FootMarkSettingTable.id).append(" TEXT,");
		sb.append(FootMarkSettingTable.intervalMin).append(" INTEGER,");
		sb.append(FootMarkSettingTable.localDistance).append(" INTEGER");

		sb.append(")");
		// @formatter:on
		db.execSQL(sb.toString());

		sb = new StringBuffer();
		// @formatter:off
		sb.append("CREATE TABLE IF NOT EXISTS ");
		sb.append(FootMarkDataTable.tableName).append(" (");
		// Autoincrement _id is the key that deleteFootMarkData uses to remove a point once it is
		// uploaded.
		sb.append(FootMarkDataTable._id).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		sb.append(FootMarkDataTable.userId).append(" TEXT,");
		sb.append(FootMarkDataTable.lng).append(" TEXT,");
		sb.append(FootMarkDataTable.lat).append(" TEXT,");
		sb.append(FootMarkDataTable.dateTime).append(" TEXT");
		sb.append(")");
		// @formatter:on
		db.execSQL(sb.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrade throws away all data rather than migrating it, so unsent points are lost.
		db.execSQL("DROP TABLE IF EXISTS " + FootMarkSettingTable.tableName);

		db.execSQL("DROP TABLE IF EXISTS " + FootMarkDataTable.tableName);
		onCreate(db);
	}

	public void saveFootMarkSetting(FootMarkSettingDTO setting) {
		// Settings are stored per current user; with no user logged in, nothing is saved.
		String userId = ContextDTO.getCurrentUserId("tallelin");
		if (null != setting && !TextUtils.isEmpty(userId)) {
			SQLiteDatabase db = getDb();
			ContentValues cv = new ContentValues();
			cv.put(FootMarkSettingTable.userId, userId);
			cv.put(FootMarkSettingTable.isUpload, setting.getIsUpload());
			cv.put(FootMarkSettingTable.beginTime, setting.getBeginTime());
			cv.put(FootMarkSettingTable.endTime, setting.getEndTime());
			cv.put(FootMarkSettingTable.uploadMin, setting.getUploadMin());
			cv.put(FootMarkSettingTable.distance, setting.getDistance());
			cv.put(FootMarkSettingTable.id, setting.getId());
			cv.put(FootMarkSettingTable.commOrgIdenty,
			        setting.getCommOrgIdenty());
			cv.put(FootMarkSettingTable.intervalMin, setting.getIntervalMin());
			cv.put(FootMarkSettingTable.localDistance,
			        setting.getLocalDistance());
			// Delete then insert keeps at most one setting row per user.
			db.beginTransaction();
			try {
				db.delete(FootMarkSettingTable.tableName, "userId = ? ",
				        new String[] { userId });
				db.insert(FootMarkSettingTable.tableName, null, cv);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Marked successful even when the try block threw, so a failed insert can still commit
			// the delete and leave no row.
			db.setTransactionSuccessful();
			db.endTransaction();
		}

	}

	/**
	 * Returns null when there is no user, no row, or a read error. Only the first matching row is
	 * read.
	 */
	public FootMarkSettingDTO selectFootMarkSetting() {

		String userId = ContextDTO.getCurrentUserId("tallelin");
		if (TextUtils.isEmpty(userId)) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("select * from ");
		sb.append(FootMarkSettingTable.tableName);
		sb.append(" where userId = ? ");
		Cursor cursor = null;
		FootMarkSettingDTO setting = null;
		try {
			cursor = getDb().rawQuery(sb.toString(), new String[] { userId });
			if (null != cursor && cursor.moveToFirst()) {
				setting = new FootMarkSettingDTO();
				// isUpload
				String isUpload = cursor.getString(cursor
				        .getColumnIndex(FootMarkSettingTable.isUpload));
				// beginTime
				String beginTime = cursor.getString(cursor
				        .getColumnIndex(FootMarkSettingTable.beginTime));
				// endTime
				String endTime = cursor.getString(cursor
				        .getColumnIndex(FootMarkSettingTable.endTime));
				// uploadMin
				int uploadMin = cursor.getInt(cursor
				        .getColumnIndex(FootMarkSettingTable.uploadMin));
				// distance
				int distance = cursor.getInt(cursor
				        .getColumnIndex(FootMarkSettingTable.distance));
				// id
				String id = cursor.getString(cursor
				        .getColumnIndex(FootMarkSettingTable.id));
				// commOrgIdenty
				String commOrgIdenty = cursor.getString(cursor
				        .getColumnIndex(FootMarkSettingTable.commOrgIdenty));

				// Integer columns read as 0 when they are NULL.
				int intervalMin = cursor.getInt(cursor
				        .getColumnIndex(FootMarkSettingTable.intervalMin));

				int localDistance = cursor.getInt(cursor
				        .getColumnIndex(FootMarkSettingTable.localDistance));

				setting.setIsUpload(isUpload);
				setting.setBeginTime(beginTime);
				setting.setEndTime(endTime);
				setting.setUploadMin(uploadMin);
				setting.setDistance(distance);
				setting.setId(id);
				setting.setCommOrgIdenty(commOrgIdenty);
				setting.setIntervalMin(intervalMin);
				setting.setLocalDistance(localDistance);
			}

		} catch (Exception e) {
			e.printStackTrace();
			setting = null;
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return setting;
	}

	/**
	 * The row's user comes from the DTO, not from the current user, so data from every user
	 * collects in one table.
	 */
	public void saveFootMarkData(FootMarkDataDTO data) {
		if (data != null) {
			SQLiteDatabase db = getDb();
			ContentValues cv = new ContentValues();
			cv.put(FootMarkDataTable.userId, data.getUserId());
			cv.put(FootMarkDataTable.lng, data.getLng());
			cv.put(FootMarkDataTable.lat, data.getLat());
			cv.put(FootMarkDataTable.dateTime, data.getDateTime());
			db.insert(FootMarkDataTable.tableName, null, cv);
		}

	}

	public void deleteFootMarkData(String id) {
		SQLiteDatabase db = getDb();
		// Takes the _id string as read by selectAllFootMarkData.
		db.delete(FootMarkDataTable.tableName, "_id = ? ", new String[] { id });
	}

	/**
	 * Returns every stored point for all users, in no stated order. On error it returns only the
	 * rows read so far, never null.
	 */
	public List<FootMarkDataDTO> selectAllFootMarkData() {
		SQLiteDatabase db = getDb();
		List<FootMarkDataDTO> list = new ArrayList<FootMarkDataDTO>();
		StringBuffer sb = new StringBuffer();
		sb.append("select * from ");
		sb.append(FootMarkDataTable.tableName);
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sb.toString(), null);
			if (null != cursor) {
				while (cursor.moveToNext()) {
					FootMarkDataDTO data = new FootMarkDataDTO();
					String _id = cursor.getString(cursor
					        .getColumnIndex(FootMarkDataTable._id));
					String userId = cursor.getString(cursor
					        .getColumnIndex(FootMarkDataTable.userId));
					String lng = cursor.getString(cursor
					        .getColumnIndex(FootMarkDataTable.lng));
					String lat = cursor.getString(cursor
					        .getColumnIndex(FootMarkDataTable.lat));
					String dateTime = cursor.getString(cursor
					        .getColumnIndex(FootMarkDataTable.dateTime));
					data.set_id(_id);
					data.setUserId(userId);
					data.setLng(lng);
					data.setLat(lat);
					data.setDateTime(dateTime);
					list.add(data);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return list;
	}
}
