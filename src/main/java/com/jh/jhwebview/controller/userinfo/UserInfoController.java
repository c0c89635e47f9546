/*
 * Replies to a web page by posting a WebEvent whose javascript: URL calls setUserInfoMsg with the
 * app id, a login flag and the current user id.
 */
package com.jh.jhwebview.controller.userinfo;

import android.app.Activity;

import com.jh.common.login.ILoginService;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.event.WebEvent;
import com.jh.system.application.AppSystem;
import com.jh.util.GsonUtil;

public class UserInfoController implements IBusinessDeal {

	@Override
	public void onStart(Activity context, String strJson, String urlTag) {
		UserInfo userInfo = new UserInfo();
		userInfo.setAppId(AppSystem.getInstance().getAppId());
		// The login state is sent as 1 when the login service reports a logged-in user, and as 0
		// otherwise.
		userInfo.setLoginState(ILoginService.getIntance().isUserLogin()?1:0);
		userInfo.setUserId(ILoginService.getIntance().getLoginUserId());
		postState(userInfo);
	}
	
	@Override
	public void onBack() {
		
	}
	
	private void postState(UserInfo state){
		WebEvent event = new WebEvent();
		String jsToWeb = "javascript:setUserInfoMsg(" + GsonUtil.format(state)+ ")";
		event.setJsToWeb(jsToWeb);
		EventControler.getDefault().post(event);
	}

	@Override
	public void onDestory() {

	}

}
