package com.pelmedor.PlacerTemplateInterface.event;

import android.content.Context;

/**
 * 主界面创建的事件，context 为主界面。
 */
public class MainOnCreateEvent {

	/**
	 * There is no getter; the context stays null until setContext is called.
	 */
	private Context context;

	public void setContext(Context context) {
		this.context = context;
	}
}
