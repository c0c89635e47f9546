package com.jh.publiccomtactinterface.event;

import android.content.Context;

import com.jh.publiccomtactinterface.model.UserBasicDTO;

/**
 * 请求加为好友
 */
public class AddFriendEvent {
	/**
	 * The event holds a Context, so keeping the event keeps that context alive.
	 */
	private Context context;
	private UserBasicDTO userDetailDto;
	/**
	 * ownerId is sent along with the user being added.
	 */
	private String ownerId;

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

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}
}
