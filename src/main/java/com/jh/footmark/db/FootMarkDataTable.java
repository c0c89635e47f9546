package com.jh.footmark.db;

/**
 * Column names for the table of stored points; these strings must match the SQL in
 * FootMarkDBHelper.
 */
public class FootMarkDataTable {
	public final static String tableName = "footmark_data";
	/**
	 * id
	 */
	public final static String _id = "_id";
	/**
	 * 用户id
	 */
	public final static String userId = "userId";
	/**
	 * 经度
	 */
	public final static String lng = "lng";
	/**
	 * 纬度
	 */
	public final static String lat = "lat";
	/**
	 * 记录时间
	 */
	public final static String dateTime = "dateTime";

	private FootMarkDataTable() {
	}
}
