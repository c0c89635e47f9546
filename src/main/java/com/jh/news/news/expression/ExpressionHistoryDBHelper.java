/*
 * Keeps a history of recently used expressions (a drawable paired with its text) in a local SQLite
 * table, keyed by the drawable's resource name rather than its numeric id. On first creation the
 * table is seeded with twelve fixed entries; setDefault can add up to six random picks from each
 * of two ExpressionStorage maps. Writes go through the private insert, which updates the row if
 * the name exists and inserts it otherwise. select turns stored names back into resource ids. The
 * public methods open the shared db handle on entry and close it on exit.
 */
package com.jh.news.news.expression;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.news.com.model.ExpressionStorage;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

public class ExpressionHistoryDBHelper extends SQLiteOpenHelper {

	private static String DB_NAME = "ExpressionHistoryDB.db";
	//表名
	private String TABLE_NAME = "ExpressionHistoryT";

	//字段名
	//表情图片 id
	private String column_imgid = "imgid";
	//表情文字
	private String column_strname = "strname";
	//使用时间
	private String column_usedtime = "usedtime";
	/**
	 * Cached handle shared by all methods; has and the private insert use it as is, so it must
	 * already be open when they run.
	 */
	private SQLiteDatabase db;
	private Resources resources;
	private Context context;



	private void log(String s) {
	}


	public ExpressionHistoryDBHelper(Context context) {
		super(context, DB_NAME, null, 1);
		// Safe for onCreate, which runs later, on the first getWritableDatabase call, after this
		// field is set.
		resources = context.getResources();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		try {
			// imgid is the primary key, so each resource name occurs at most once and later uses
			// overwrite its row.
			String sqlString = "CREATE TABLE  IF NOT EXISTS " + TABLE_NAME + "(" + column_imgid +" varchar(500) primary key ,"+  column_strname + " nvarchar(20),"+ column_usedtime + " bigint );";
			db.execSQL(sqlString);
			// Each seed row stores the full resource name and the current time; the twelve rows
			// may share or nearly share timestamps, so their order in select is not fixed.
			sqlString =" INSERT INTO " + TABLE_NAME + " ( " + column_imgid + " , "+  column_strname + " , "+ column_usedtime + " ) VALUES  ( '" +resources.getResourceName(R.drawable.express_1)+"' , '"+resources.getString(R.string.express_1)+ "', "+ System.currentTimeMillis()+")";
			db.execSQL(sqlString);
			sqlString =" INSERT INTO " + TABLE_NAME + " ( " + column_imgid + " , "+  column_strname + " , "+ column_usedtime + " ) VALUES  ( '" +resources.getResourceName(R.drawable.express_2)+"' , '"+resources.getString(R.string.express_2)+ "' , "+ System.currentTimeMillis()+")";
			db.execSQL(sqlString);
			sqlString =" INSERT INTO " + TABLE_NAME + " ( " + column_imgid + " , "+  column_strname + " , "+ column_usedtime + " ) VALUES  ( '" +resources.getResourceName(R.drawable.express_3)+"' , '"+resources.getString(R.string.express_3)+ "' , "+ System.currentTimeMillis()+")";
			db.execSQL(sqlString);
			sqlString =" INSERT INTO " + TABLE_NAME + " ( " + column_imgid + " , "+  column_strname + " , "+ column_usedtime + " ) VALUES  ( '" +resources.getResourceName(R.drawable.express_4)+"' , '"+resources.getString(R.string.express_4)+ "' , "+ System.currentTimeMillis()+")";
			db.execSQL(sqlString);
			sqlString =" INSERT INTO " + TABLE_NAME + " ( " + column_imgid + " , "+  column_strname + " , "+ column_usedtime + " ) VALUES  ( '" +resources.getResourceName(R.drawable.express_5)+"' , '"+resources.getString(R.string.express_5)+ "' , "+ System.currentTimeMillis()+")";
			db.execSQL(sqlString);
			sqlString =" INSERT INTO " + TABLE_NAME + " ( " + column_imgid + " , "+  column_strname + " , "+ column_usedtime + " ) VALUES  ( '" +resources.getResourceName(R.drawable.express_6)+"' , '"+resources.getString(R.string.express_6)+ "' , "+ System.currentTimeMillis()+")";
			db.execSQL(sqlString);
			sqlString =" INSERT INTO " + TABLE_NAME + " ( " + column_imgid + " , "+  column_strname + " , "+ column_usedtime + " ) VALUES  ( '" +resources.getResourceName(R.drawable.expression_hi)+"' , '"+resources.getString(R.string.expression_hi)+ "' , "+ System.currentTimeMillis()+")";
			db.execSQL(sqlString);
			sqlString =" INSERT INTO " + TABLE_NAME + " ( " + column_imgid + " , "+  column_strname + " , "+ column_usedtime + " ) VALUES  ( '" +resources.getResourceName(R.drawable.expression_hold)+"' , '"+resources.getString(R.string.expression_hold)+ "' , "+ System.currentTimeMillis()+")";
			db.execSQL(sqlString);
			sqlString =" INSERT INTO " + TABLE_NAME + " ( " + column_imgid + " , "+  column_strname + " , "+ column_usedtime + " ) VALUES  ( '" +resources.getResourceName(R.drawable.expression_no)+"' , '"+resources.getString(R.string.expression_no)+ "' , "+ System.currentTimeMillis()+")";
			db.execSQL(sqlString);
			sqlString =" INSERT INTO " + TABLE_NAME + " ( " + column_imgid + " , "+  column_strname + " , "+ column_usedtime + " ) VALUES  ( '" +resources.getResourceName(R.drawable.expression_ok)+"' , '"+resources.getString(R.string.expression_ok)+ "' , "+ System.currentTimeMillis()+")";
			db.execSQL(sqlString);
			sqlString =" INSERT INTO " + TABLE_NAME + " ( " + column_imgid + " , "+  column_strname + " , "+ column_usedtime + " ) VALUES  ( '" +resources.getResourceName(R.drawable.expression_aixin)+"' , '"+resources.getString(R.string.expression_aixin)+ "' , "+ System.currentTimeMillis()+")";
			db.execSQL(sqlString);
			sqlString =" INSERT INTO " + TABLE_NAME + " ( " + column_imgid + " , "+  column_strname + " , "+ column_usedtime + " ) VALUES  ( '" +resources.getResourceName(R.drawable.expression_baibai)+"' , '"+resources.getString(R.string.expression_baibai)+ "' , "+ System.currentTimeMillis()+")";
			db.execSQL(sqlString);
		} catch (Exception e) {
			// Any failure is printed and swallowed, and the inserts after the failing statement
			// are skipped.
			e.printStackTrace();
		}

	}

	/**
	 * The constructor fixes the version at 1, so this is never called.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	/**
	 * 从精灵包和小黄人包中各随机选出最多六个表情，作为默认记录写入数据库
	 */
	void setDefault() {
		open();
		try {
			TreeMap<String, Integer> spi_map = ExpressionStorage.getInstance().getSpirit_map();
			TreeMap<String, Integer> yellow_map = ExpressionStorage.getInstance().getYellow_map();
			Set<Map.Entry<String, Integer>> set = spi_map.entrySet();
			ArrayList<String> temp = new ArrayList<String>();
			HashMap<Integer, String> tempMap = new HashMap<Integer, String>();
			for (Map.Entry<String, Integer> entry : set) {
				temp.add(entry.getKey());
			}
			int size = temp.size();
			for (int i = 0; i < size; i++) {
				// Targets min(size, 6) picks; for example, size 4 aims for 4 and size 10 aims for
				// 6.
				if(tempMap.size()<(size<6?size:6)){
					// Indexes are drawn with replacement and used as map keys, so repeats
					// collapse; as the loop stops after size draws, it can end with fewer picks,
					// such as 5 of 6 when one index of 10 repeats.
					int index = new Random().nextInt(size);
					tempMap.put(index, temp.get(index));
				}else {
					break;
				}
			}
			Set<Map.Entry<Integer, String>> set1 = tempMap.entrySet();
			for (Map.Entry<Integer, String> entry : set1) {
				// The key is looked up again in spi_map to get its drawable id; all picks get
				// almost the same current time.
				insert(spi_map.get(entry.getValue()), entry.getValue(), System.currentTimeMillis());
			}

			Set<Map.Entry<String, Integer>> set2 = yellow_map.entrySet();
			// Reuses both collections for the second map; without clearing, the spirit picks would
			// be inserted again under yellow_map lookups.
			temp.clear();
			tempMap.clear();
			for (Map.Entry<String, Integer> entry : set2) {
				temp.add(entry.getKey());
			}
			size = temp.size();
			for (int i = 0; i < size; i++) {
				if(tempMap.size()<(size<6?size:6)){
					int index = new Random().nextInt(size);
					tempMap.put(index, temp.get(index));
				}else {
					break;
				}
			}
			for (Map.Entry<Integer, String> entry : tempMap.entrySet()) {
				insert(yellow_map.get(entry.getValue()), entry.getValue(), System.currentTimeMillis());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after a caught exception too, since the catch does not rethrow.
		close();
	}

	/**
	 * 打开数据库
	 */
	public void open() {
		// Reopens when the handle was closed by an earlier call, so open and close pairs can
		// repeat.
		if (db == null || !db.isOpen()) {
			db = getWritableDatabase();
		}

	}

	/**
	 * 关闭数据库
	 */
	@Override
	public void close() {
		// Closes only the cached handle and only if open, so calling it twice has no effect.
		if (db != null && db.isOpen()) {
			db.close();
		}
	}

	/**
	 * Each element must be {Integer imgid, String strname, Long usedtime}; an empty list just
	 * opens and closes the database.
	 */
	public void insert(ArrayList<Object[]> data) {
		open();
		int size = data.size();
		log("insert  data.size   "+size);
		for (int i = 0; i < size; i++) {
			Object[] obj = data.get(i);
			insert((Integer) obj[0], (String) obj[1], (Long) obj[2]);
		}
		close();
	}

	private void insert(int imgid, String strname, long time) {
		//更新或者添加
		ContentValues values = new ContentValues();
		// getResourceName gives a name such as "package:drawable/name", which is the key stored
		// and matched.
		String val = resources.getResourceName(imgid);
		log("insert  更新数据  "+val);
		values.put(column_imgid, val);
		values.put(column_strname, strname);
		values.put(column_usedtime, time);
		// has runs on the same open db, so the check and the write below see the same table.
		if(has(imgid)){
			long result = db.update(TABLE_NAME, values, column_imgid + " = ? ", new String[]{val});
			log("insert  更新数据  "+result);
		}else{
			long result = db.insert(TABLE_NAME, null, values);
			log("insert  插入数据  "+result);
		}
	}

	public Object[] select() {
		open();
		// Newest first, capped at 24 rows by the limit argument.
		Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, column_usedtime + " desc ", "24");
		ArrayList<String> strnames = new ArrayList<String>();
		ArrayList<Integer> imgids = new ArrayList<Integer>();
		while (cursor.moveToNext()) {
			String val = cursor.getString(cursor.getColumnIndex(column_imgid));
			log("select :  "+val);
			// A fully qualified name resolves with null type and package; names that no longer
			// match a resource give 0 and are skipped, so the two lists stay in step.
			int indentify = resources.getIdentifier(val, null, null);
			if(indentify!=0) {
				strnames.add(cursor.getString(cursor.getColumnIndex(column_strname)));
				imgids.add(indentify);
			}
		}
		cursor.close();
		close();
		// Element 0 is the ArrayList of texts, element 1 the ArrayList of resource ids, at
		// matching indexes.
		return new Object[]{strnames,imgids};
	}

	public boolean has(int imgid) {
		String val = resources.getResourceName(imgid);
		// Expects db to be open already; it matches the resource name, not the numeric id.
		Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where " + column_imgid + " =?", new String[]{val});
		int count = cursor.getCount();
		cursor.close();
		return count>0;
	}
}
