package com.tallelin.logincomponent.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jh.common.collect.BaseCollectActivity;
import com.jh.common.login.SharedPreferencesUtil;

/**
 * 带授权码（extra "authCode"）进入的登录：授权码只用一次，用后清除，再由 C+ 登录界面登录
 */
public class JDLoginActivity extends BaseCollectActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clears the stored intent data first so the auth code cannot be used a second time.
		SharedPreferencesUtil.getInstance().saveJDIntentData("", "");
		startActivity(new Intent(this, CPlusLoginActivity.class));
		finish();
	}
}
