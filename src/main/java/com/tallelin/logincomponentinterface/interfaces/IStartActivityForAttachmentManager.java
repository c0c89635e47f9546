package com.tallelin.logincomponentinterface.interfaces;

import android.app.Activity;

/**
 * C+ 登录组件：打开“我的附件”页面
 */
public interface IStartActivityForAttachmentManager {

	/**
	 * Starts the "my attachments" page from the given activity.
	 */
	void startActivityForAttachmentManager(Activity activity);
}
