package com.jh.publiccomtactinterface.event;

import android.content.Context;

import com.jh.publiccomtactinterface.model.UserBasicDTO;

/**
 * 打开自己的资料设置
 */
public class ContactSetUserInfoEvent {
	/**
	 * The settings page is opened from this context.
	 */
	private Context context;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
