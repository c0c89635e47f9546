package com.jh.ccp.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 聊天群组：群 id、名称、头像、管理员、成员（逗号分隔的用户 id）
 */
public class GroupInfoDTO implements Serializable {
	/**
	 * Serializable, so it can travel in an Intent or Bundle; every field type here is serializable
	 * as well.
	 */
	private String groupId;
	private String groupName;
	private String photoUrl;
	private String ownerid;
	private String managerid;
	private Date createTime;
	/**
	 * Set independently of members; nothing here keeps the count and the member list in step.
	 */
	private int count;
	private boolean nameVisible;
	/**
	 * A single string such as "a,b,c"; callers must split it to get the individual ids.
	 */
	private String members;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getOwnerid() {
		return ownerid;
	}

	public void setOwnerid(String ownerid) {
		this.ownerid = ownerid;
	}

	public String getManagerid() {
		return managerid;
	}

	public void setManagerid(String managerid) {
		this.managerid = managerid;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean isNameVisible() {
		return nameVisible;
	}

	public void setNameVisible(boolean nameVisible) {
		this.nameVisible = nameVisible;
	}

	public String getMembers() {
		return members;
	}

	public void setMembers(String members) {
		this.members = members;
	}
}
