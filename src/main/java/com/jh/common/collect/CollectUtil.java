package com.jh.common.collect;

import android.app.Activity;
import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.db.CollectDBHelper;
import com.jh.common.collect.db.task.bean.CollectUpLoadContentBase;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.exception.JHException;
import com.jh.util.GsonUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 页面使用情况的采集（每个页面一个实例）：onCreate 时 beginRecord 记一次打开并请页面注册位置采集，
 * onResume 时 resetRecord 记下从后台回来（带在后台的时长）并重新计时。
 * 记录写入采集库（CollectDBHelper，类型 event）；采集关闭时什么都不记。
 */
public class CollectUtil {

	private static final String ACTION_OPEN = "open";
	private static final String ACTION_RESUME = "resume";

	/**
	 * 页面注册位置采集（通常调用 LocationRegesiter.regesiterListener）
	 */
	public interface IRegisterLocationListener {
		void registerListener();
	}

	private final Context context;
	/** 页面名：Activity 的类名 */
	private final String pageName;
	private IRegisterLocationListener listener;
	/** 本次计时的开始时间 */
	private long startTime;

	private CollectUtil(Activity activity) {
		this.context = activity.getApplicationContext();
		this.pageName = activity.getClass().getName();
	}

	public static CollectUtil newInstanceFromActivity(Activity activity) {
		return new CollectUtil(activity);
	}

	public void setListener(IRegisterLocationListener listener) {
		this.listener = listener;
	}

	/**
	 * 页面打开：开始计时，记一次打开，并请页面注册位置采集
	 */
	public void beginRecord() {
		startTime = System.currentTimeMillis();
		if (!CollectConfig.isUserDataCollectionEnabled()) {
			return;
		}
		save(ACTION_OPEN, -1);
		if (listener != null) {
			listener.registerListener();
		}
	}

	/**
	 * 页面回到前台：stopTime 晚于本次计时的开始，说明页面期间进过后台，记下在后台的时长并重新计时；
	 * 否则（打开后的第一次 onResume）不记录。
	 *
	 * @param stopTime 页面上次 onStop 的时间
	 */
	public void resetRecord(long stopTime) {
		if (stopTime <= startTime) {
			return;
		}
		long now = System.currentTimeMillis();
		startTime = now;
		if (!CollectConfig.isUserDataCollectionEnabled()) {
			return;
		}
		save(ACTION_RESUME, Math.max(0, now - stopTime));
	}

	/**
	 * 在后台线程写入采集库
	 *
	 * @param backgroundTime 在后台的时长（毫秒），小于 0 时不记
	 */
	private void save(String action, long backgroundTime) {
		if (context == null) {
			return;
		}
		final PageContent content = new PageContent();
		content.bi = createBase();
		content.ai = new LinkedHashMap<String, String>();
		content.ai.put("action", action);
		content.ai.put("page", pageName);
		if (backgroundTime >= 0) {
			content.ai.put("backgroundtime", String.valueOf(backgroundTime));
		}
		JHTaskExecutor.getInstance().addTask(new JHBaseTask() {
			@Override
			public void doTask() throws JHException {
				CollectDBHelper.getInstance(context).insert(CollectDBHelper.TYPE_EVENT, GsonUtil.toJson(content));
			}
		});
	}

	private static CollectUpLoadContentBase createBase() {
		CollectUpLoadContentBase base = new CollectUpLoadContentBase();
		String recordTime = String.valueOf(System.currentTimeMillis());
		String userId = ContextDTO.getCurrentUserId();
		base.setAppid(AppSystem.getInstance().getAppId());
		base.setSessionid(CollectConfig.getInstanceId());
		base.setRecoredtime(recordTime);
		base.setUserid(userId);
		base.setRealuserid(SharedPreferencesUtil.getInstance().isLogin() ? userId : null);
		base.setMsgid(userId + recordTime);
		base.setIp(CollectConfig.getIpAddress());
		return base;
	}

	/**
	 * 一条页面记录：公共部分 bi 与页面信息 ai
	 */
	private static class PageContent {
		CollectUpLoadContentBase bi;
		Map<String, String> ai;
	}
}
