package com.jh.net.bean;

/**
 * 一次失败请求（或超时任务）的记录，交给 IUpLoadErrForReq / IUpLoadWaitTaskTimeOutLog 上报，
 * 上报方用 GsonUtil.format 序列化成 JSON 写日志。地址不含查询串，也不记录请求体，以免把令牌和密码写进日志。
 */
public class UploadErrForReq {

	/** 请求地址（去掉 ? 之后的部分） */
	private String url;
	/** 请求方法：GET、POST…… */
	private String method;
	/** HTTP 状态码，没有拿到响应时为 0 */
	private int code;
	/** 错误描述 */
	private String errMsg;
	/** 从开始请求到失败经过的毫秒数 */
	private long costTime;
	/** 失败发生的时间（毫秒时间戳） */
	private long time;

	public void setUrl(String url) {
		this.url = url;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	/**
	 * Computed as time minus the request start. For example, a start of 1000 and a time of 1450
	 * gives 450.
	 */
	public void setCostTime(long costTime) {
		this.costTime = costTime;
	}

	/**
	 * report reads this to compute costTime, so setTime must be called first.
	 */
	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
