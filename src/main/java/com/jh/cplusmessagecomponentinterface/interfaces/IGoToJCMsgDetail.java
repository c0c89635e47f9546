package com.jh.cplusmessagecomponentinterface.interfaces;

import android.app.Activity;

/**
 * C+ 消息组件（ImplerControl: "CPlusMessage" / "IGoToJCMsgDetail"）：打开一条推送消息的详情
 */
public interface IGoToJCMsgDetail {
	/**
	 * activity is the page that opens the detail view. msgJson holds one push message as JSON
	 * text.
	 */
	void goToJCMsgDetail(Activity activity, String msgJson);
}
