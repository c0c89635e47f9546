package com.jh.publiccomtactinterface.event;

import android.content.Context;

import com.jh.publiccomtactinterface.model.UserBasicDTO;

/**
 * 打开好友可见范围设置
 */
public class SetVisibilityPageEvent {
	/**
	 * The visibility settings page is opened from this context.
	 */
	private Context context;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
