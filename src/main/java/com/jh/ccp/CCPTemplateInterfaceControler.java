package com.jh.ccp;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.event.LoginFailNotifyCCPEvent;
import com.jh.common.login.event.LoginSuccessNotifyCCPEvent;

/**
 * 主框架通知聊天的事件：组织登录成功后聊天可用；组织登录失败时提示原因并禁用
 */
public class CCPTemplateInterfaceControler {

	public void onEventMainThread(LoginSuccessNotifyCCPEvent event) {
		// Chat stays unclickable until an organization login succeeds.
		CCPAppinit.getInstance(AppSystem.getInstance().getContext()).setCCPClickable(true);
	}

	public void onEventMainThread(LoginFailNotifyCCPEvent event) {
		// The event's error is handed on so the failure reason can be shown.
		CCPAppinit.getInstance(AppSystem.getInstance().getContext()).orgLoginFail(event.getError());
	}
}
