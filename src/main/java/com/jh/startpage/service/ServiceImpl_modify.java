package com.jh.startpage.service;

import android.app.Activity;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.update.AutoCheckUpdateTask;
import com.jh.multidex.MultiDexApplication;

/**
 * 启动页的启动服务：应用初始化完成（MultiDexApplication.dexLoad）后，每次启动页会话执行一次
 * 自动版本检查（AutoCheckUpdateTask：应用有效性、强制/普通更新提醒，结果以粘性
 * UpdateRemindEvent 交给主界面）。
 * GuideActivity$ 在 onCreate 和进入主界面前各调用一次，退出时把 initService 置回 false。
 */
public class ServiceImpl_modify {

	/** 本次启动页会话中服务是否已经启动 */
	public static boolean initService = false;

	public void initService(Activity activity) {
		// 初始化未完成时不启动，等进入主界面前再次调用
		if (initService || !MultiDexApplication.dexLoad || activity == null) {
			return;
		}
		// Set before queueing, so any later call returns early until the flag is set back to false
		// from outside.
		initService = true;
		// The application context is passed so the queued task does not hold the activity.
		ConcurrenceExcutor.getInstance().appendTask(new AutoCheckUpdateTask(activity.getApplicationContext()));
	}
}
