package com.jh.common.upload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.jh.exception.JHException;

/**
 * 分片上传的进度记录（数据库 upload_cache.db）：每个文件一行，以 GUID（有时）或本地路径为标识，
 * 记下最近一片上传后的续传地址和已上传的字节数。上传失败或中断后再次上传同一文件时，
 * startUpload 给出这些值，从中断处继续；上传成功的记录不再续传。
 */
public class UploadDBCache extends SQLiteOpenHelper {

	private static final String TABLE = "upload";
	private static final int STATE_UPLOADING = 0;
	private static final int STATE_SUCCESS = 1;
	private static final int STATE_FAILED = 2;

	private static UploadDBCache instance;

	/**
	 * 续传的起点
	 */
	public static class QueryResult {
		/** 续传地址（上传地址?fileUrl=文件标识） */
		public String httpUrl;
		/** 已上传的字节数 */
		public long uploadedLen;
	}

	private UploadDBCache(Context context) {
		// Version 1. Raising it runs onUpgrade, which changes nothing.
		super(context.getApplicationContext(), "upload_cache.db", null, 1);
	}

	public static synchronized UploadDBCache getInstance(Context context) {
		if (instance == null) {
			instance = new UploadDBCache(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// tag is the primary key, so each file has one row.
		db.execSQL("CREATE TABLE " + TABLE + " (tag TEXT PRIMARY KEY, path TEXT, url TEXT, uploaded INTEGER, state INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private static String tag(String guid, String path) {
		// An empty GUID falls back to the path. The same file uploaded with and without a GUID
		// gets two rows.
		return TextUtils.isEmpty(guid) ? path : guid;
	}

	/**
	 * 记下上传进度；url 为空时只登记该文件（已有记录时保留原有进度）
	 */
	public synchronized void updateUploadProcess(String guid, String path, String url, long uploaded) {
		SQLiteDatabase db = getWritableDatabase();
		String tag = tag(guid, path);
		ContentValues values = new ContentValues();
		// With a null url the values stay empty, so the update below is skipped and the call only
		// registers the file.
		if (url != null) {
			values.put("url", url);
			values.put("uploaded", uploaded);
		}
		// Update first and insert only when no row matched or when only registering.
		// CONFLICT_IGNORE leaves an existing row untouched, so registering never resets its
		// progress.
		if (values.size() == 0 || db.update(TABLE, values, "tag = ?", new String[] {tag}) == 0) {
			values.put("tag", tag);
			values.put("path", path);
			values.put("uploaded", uploaded);
			values.put("state", STATE_UPLOADING);
			db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
		}
	}

	/**
	 * 开始上传：返回上次未完成的进度，没有记录或上次已上传成功时返回 null（从头上传）
	 *
	 * @throws JHException 读写记录失败
	 */
	public synchronized QueryResult startUpload(String path, String guid) throws JHException {
		String tag = tag(guid, path);
		try {
			SQLiteDatabase db = getWritableDatabase();
			QueryResult result = null;
			// Stays UPLOADING when there is no row, so nothing is reset below.
			int state = STATE_UPLOADING;
			Cursor cursor = db.query(TABLE, new String[] {"url", "uploaded", "state"}, "tag = ?", new String[] {tag},
					null, null, null);
			try {
				if (cursor.moveToFirst()) {
					state = cursor.getInt(2);
					// A row without a url, one that was only registered, gives no resume point.
					if (state != STATE_SUCCESS && !cursor.isNull(0)) {
						result = new QueryResult();
						result.httpUrl = cursor.getString(0);
						result.uploadedLen = cursor.getLong(1);
					}
				}
			} finally {
				cursor.close();
			}
			ContentValues values = new ContentValues();
			values.put("state", STATE_UPLOADING);
			// A finished upload is reset, so the next upload of the same file starts from byte 0.
			if (state == STATE_SUCCESS) {
				values.putNull("url");
				values.put("uploaded", 0);
			}
			// Matches nothing when no row exists, because startUpload never creates rows.
			db.update(TABLE, values, "tag = ?", new String[] {tag});
			return result;
		} catch (SQLiteException e) {
			throw new JHException(e);
		}
	}

	/**
	 * Matches by tag, so pass the GUID, or the path when the upload had no GUID.
	 */
	public void setSuccess(String guid) {
		setState("tag = ?", guid, STATE_SUCCESS);
	}

	public void setFailed(String guid) {
		setState("tag = ?", guid, STATE_FAILED);
	}

	/**
	 * Matches every row with that path, including rows tagged by a GUID.
	 */
	public void setSuccessByPath(String path) {
		setState("path = ?", path, STATE_SUCCESS);
	}

	public void setFailedByPath(String path) {
		setState("path = ?", path, STATE_FAILED);
	}

	/**
	 * Unlike startUpload, SQLiteException is not wrapped here and reaches the caller unchecked.
	 */
	private synchronized void setState(String where, String value, int state) {
		ContentValues values = new ContentValues();
		values.put("state", state);
		getWritableDatabase().update(TABLE, values, where, new String[] {value});
	}
}
