package com.jh.publiccomtactinterface.model;

import java.io.Serializable;

/**
 * 一个联系人会话：名称、对方 id、头像、场景、对方所在应用
 */
public class ContactDTO implements Serializable {
	/**
	 * Serializable so it can be passed as the "ContactDTO" extra.
	 */
	private String name;
	/**
	 * ContactDetailActivity opens the chat with this userid.
	 */
	private String userid;
	private String url;
	private String sceneType;
	private String userAppId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSceneType() {
		return sceneType;
	}

	public void setSceneType(String sceneType) {
		this.sceneType = sceneType;
	}

	public String getUserAppId() {
		return userAppId;
	}

	public void setUserAppId(String userAppId) {
		this.userAppId = userAppId;
	}
}
