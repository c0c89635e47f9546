package com.jh.ccp.activity;

import android.os.Bundle;

import com.jh.ccp.ActivityManager;

/**
 * 聊天与通讯录界面的基类：登记到 ActivityManager（退出登录时统一关闭）
 */
public class BaseActivity extends com.jh.fragment.BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		ActivityManager.delActivity(this);
		super.onDestroy();
	}
}
