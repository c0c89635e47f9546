package com.jh.footmarkinterface.dto;

/**
 * 用户的足迹设置（loadFootMarkSet 返回）
 */
public class FootMarkSettingDTO {
	/** 是否上传：1 上传 */
	private String isUpload;
	/** 每天开始上传的时间 */
	private String beginTime;
	/** 每天结束上传的时间 */
	private String endTime;
	/** 上传间隔（分钟） */
	private int uploadMin;
	/** 上传的最小距离（米） */
	private int distance;
	private String commOrgIdenty;
	private String id;
	/** 定位间隔（分钟） */
	private int intervalMin;
	/** 本地记录的最小距离（米） */
	private int localDistance;

	/**
	 * Kept as received text; by the field's note only "1" means upload, so any other value or null
	 * does not.
	 */
	public String getIsUpload() {
		return isUpload;
	}

	public void setIsUpload(String isUpload) {
		this.isUpload = isUpload;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * Defaults to 0 when the source never set it, since int fields start at zero.
	 */
	public int getUploadMin() {
		return uploadMin;
	}

	public void setUploadMin(int uploadMin) {
		this.uploadMin = uploadMin;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public String getCommOrgIdenty() {
		return commOrgIdenty;
	}

	public void setCommOrgIdenty(String commOrgIdenty) {
		this.commOrgIdenty = commOrgIdenty;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Also 0 when never set; this interval is separate from the upload interval.
	 */
	public int getIntervalMin() {
		return intervalMin;
	}

	public void setIntervalMin(int intervalMin) {
		this.intervalMin = intervalMin;
	}

	public int getLocalDistance() {
		return localDistance;
	}

	public void setLocalDistance(int localDistance) {
		this.localDistance = localDistance;
	}
}
