package com.jh.footmark.db;

/**
 * Column names for the per-user settings table; renaming a column needs a DB_NAME version bump,
 * which wipes the data.
 */
public class FootMarkSettingTable {
	public final static String tableName = "footmark_setting";
	/**
	 * 用户id
	 */
	public final static String userId = "userId";
	/**
	 * 是否上传
	 */
	public final static String isUpload = "isUpload";
	/**
	 * 开始时间
	 */
	public final static String beginTime = "beginTime";
	/**
	 * 截止时间
	 */
	public final static String endTime = "endTime";
	/**
	 * 上传间隔时间
	 */
	public final static String uploadMin = "uploadMin";
	/**
	 * 上传距离差
	 */
	public final static String distance = "distance";

	/**
	 * 唯一标识
	 * */
	public final static String id = "id";
	/**
	 * 所属组织
	 */
	public final static String commOrgIdenty = "commOrgIdenty";

	/**
	 * 地图采点间隔时间
	 */
	public final static String intervalMin = "intervalMin";

	/**
	 * 本地采点距离间隔
	 */
	public final static String localDistance = "localDistance";

	private FootMarkSettingTable() {
	}
}
