package com.jh.publiccomtactinterface.event;

import android.content.Context;

import com.jh.publiccomtactinterface.model.UserBasicDTO;

/**
 * 发送好友名片
 */
public class SendFriendCardEvent {
	private Context context;
	/**
	 * userDetailDto is the friend whose card is sent.
	 */
	private UserBasicDTO userDetailDto;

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
}
