package com.jh.publiccomtactinterface.model;

import java.util.Date;

/**
 * 最近联系人：名称、是否已读、时间、登录用户、对方、对方状态
 */
public class NewlyContactsDto {
	/**
	 * read and date have setters only, so they cannot be read back here.
	 */
	private String name;
	private boolean read;
	private Date date;
	private String loginUserId;
	private String othersideuserid;
	/**
	 * Has no setter, so this class never sets it.
	 */
	private int userStatus;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getLoginUserId() {
		return loginUserId;
	}

	public void setLoginUserId(String loginUserId) {
		this.loginUserId = loginUserId;
	}

	public String getOthersideuserid() {
		return othersideuserid;
	}

	public void setOthersideuserid(String othersideuserid) {
		this.othersideuserid = othersideuserid;
	}

	public int getUserStatus() {
		return userStatus;
	}
}
