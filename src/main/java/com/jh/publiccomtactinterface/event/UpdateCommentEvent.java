package com.jh.publiccomtactinterface.event;

/**
 * 好友备注已修改
 */
public class UpdateCommentEvent {
	/**
	 * showUserName says whether userName is shown along with comment.
	 */
	private boolean showUserName;
	private String comment;
	private String userName;

	public boolean isShowUserName() {
		return showUserName;
	}

	public void setShowUserName(boolean showUserName) {
		this.showUserName = showUserName;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
