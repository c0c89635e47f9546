package com.jh.publiccomtactinterface.event;

import android.content.Context;

import com.jh.publiccomtactinterface.model.UserBasicDTO;

/**
 * 修改好友备注
 */
public class ModifCommentEvent {
	private Context context;
	private UserBasicDTO userDetailDto;
	/**
	 * comment is the new remark for the user in userDetailDto.
	 */
	private String comment;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public UserBasicDTO getUserDetailDto() {
		return userDetailDto;
	}

	public void setUserDetailDto(UserBasicDTO userDetailDto) {
		this.userDetailDto = userDetailDto;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
