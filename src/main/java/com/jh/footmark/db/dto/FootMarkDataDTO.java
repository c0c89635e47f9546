package com.jh.footmark.db.dto;

/**
 * 本地保存的一个足迹点（上传失败、等待重传）
 */
public class FootMarkDataDTO {
	/**
	 * _id is the local row key that uploadAll deletes by after a successful upload. The whole
	 * object, _id included, is given to GsonUtil.format as the upload body.
	 */
	private String _id;
	private String userId;
	/** 经度 */
	private String lng;
	/** 纬度 */
	private String lat;
	/** 记录时间 */
	private String dateTime;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
}
