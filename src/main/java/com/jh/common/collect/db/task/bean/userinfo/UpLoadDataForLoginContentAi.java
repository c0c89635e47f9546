package com.jh.common.collect.db.task.bean.userinfo;

/**
 * 登录采集记录的附加信息（记录中的 "ai"）：网络类型与登录账号。
 */
public class UpLoadDataForLoginContentAi {

	/** 网络类型，如 wifi、4g */
	private String nettype;
	/** 登录账号 */
	private String iuaccount;

	/**
	 * The object is only filled in and stored with the body; nothing here reads it back.
	 */
	public void setNettype(String nettype) {
		this.nettype = nettype;
	}

	public void setIuaccount(String iuaccount) {
		this.iuaccount = iuaccount;
	}
}
