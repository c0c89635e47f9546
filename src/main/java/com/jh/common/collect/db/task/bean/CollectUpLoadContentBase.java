package com.jh.common.collect.db.task.bean;

/**
 * 采集记录的公共部分（记录中的 "bi"）：应用、本次运行的会话、记录时间、用户、消息id、设备IP。
 */
public class CollectUpLoadContentBase {

	private String appid;
	/** 本次应用运行的实例id（CollectConfig.getInstanceId） */
	private String sessionid;
	/** 记录时间（毫秒时间戳的字符串） */
	private String recoredtime;
	/** 当前用户id（匿名用户也有） */
	private String userid;
	/** 正式登录用户的id，匿名用户为 null */
	private String realuserid;
	/** 记录的唯一标识 */
	private String msgid;
	/** 设备IP（GetIPAddressTaskNew 取得） */
	private String ip;

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public void setRecoredtime(String recoredtime) {
		this.recoredtime = recoredtime;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setRealuserid(String realuserid) {
		this.realuserid = realuserid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	/**
	 * The only getter: insertUserInfo reads it to fill in a missing IP.
	 */
	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}
}
