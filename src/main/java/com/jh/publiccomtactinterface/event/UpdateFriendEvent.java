package com.jh.publiccomtactinterface.event;

import com.jh.publiccomtactinterface.model.User_InfoDTO;

/**
 * 好友资料已从服务器更新；订阅者可改写 remark
 */
public class UpdateFriendEvent {
	private User_InfoDTO content;
	private String friendId;
	private String ownerId;
	/**
	 * Subscribers may replace remark through its setter. content holds the updated profile of
	 * friendId for ownerId.
	 */
	private String remark;

	public User_InfoDTO getContent() {
		return content;
	}

	public void setContent(User_InfoDTO content) {
		this.content = content;
	}

	public String getFriendId() {
		return friendId;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
