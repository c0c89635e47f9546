/*
 * Records page-usage events for one Activity through DataCollectManager. Each event is a map of
 * action, page class name and, for resumes, the time spent in the background. beginRecord starts
 * timing and logs an open; resetRecord logs a resume only when the given stop time is later than
 * the current start time, then restarts timing. stopRecord and resumeRecord keep that stop time
 * inside the instance, and nothing is saved while CollectConfig reports collection disabled.
 */
package com.jh.common.collect;

import android.app.Activity;

import com.jh.collect.manager.DataCollectManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 页面使用情况的采集（每个页面一个实例）：onCreate 时 beginRecord 记一次打开并请页面注册位置采集，
 * onResume 时 resetRecord 记下从后台回来（带在后台的时长）并重新计时。
 * 记录经 DataCollectManager 写入采集库（类型 event）；采集关闭时什么都不记。
 * <p>
 * 页面也可以让本类记下 onStop 的时间：onCreate 时 startRecord，onResume 时 resumeRecord，onStop 时 stopRecord。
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

	/** 页面名：Activity 的类名 */
	private final String pageName;
	private IRegisterLocationListener listener;
	/** 本次计时的开始时间 */
	private long startTime;
	/** 页面上次 onStop 的时间（stopRecord），从创建开始计 */
	private long stopTime = System.currentTimeMillis();

	private CollectUtil(Activity activity) {
		this.pageName = activity.getClass().getName();
	}

	public static CollectUtil newInstanceFromActivity(Activity activity) {
		return new CollectUtil(activity);
	}

	/**
	 * 为页面新建实例并 beginRecord（在页面的 onCreate 中调用）
	 */
	public static CollectUtil startRecord(Activity activity, IRegisterLocationListener listener) {
		CollectUtil collectUtil = new CollectUtil(activity);
		collectUtil.setListener(listener);
		collectUtil.beginRecord();
		return collectUtil;
	}

	public void setListener(IRegisterLocationListener listener) {
		this.listener = listener;
	}

	/**
	 * 页面打开：开始计时，记一次打开，并请页面注册位置采集
	 */
	public void beginRecord() {
		startTime = System.currentTimeMillis();
		// Timing still starts when collection is off, so later resumes compare against a valid
		// start time.
		if (!CollectConfig.isUserDataCollectionEnabled()) {
			return;
		}
		// -1 keeps backgroundtime out of the open record.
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
		// For a start at 1000, a stop at 5000 and a resume at 8000: 5000 > 1000, so a resume with
		// backgroundtime 3000 is saved and timing restarts at 8000. A later call with the same
		// stop time 5000 is at or below 8000 and logs nothing.
		if (stopTime <= startTime) {
			return;
		}
		long now = System.currentTimeMillis();
		startTime = now;
		if (!CollectConfig.isUserDataCollectionEnabled()) {
			return;
		}
		// max keeps the duration from going negative if the clock moved backwards.
		save(ACTION_RESUME, Math.max(0, now - stopTime));
	}

	/**
	 * 页面 onResume：以 stopRecord 记下的时间 resetRecord
	 */
	public void resumeRecord() {
		resetRecord(stopTime);
	}

	/**
	 * 页面 onStop：记下时间
	 */
	public void stopRecord() {
		stopTime = System.currentTimeMillis();
	}

	/**
	 * @param backgroundTime 在后台的时长（毫秒），小于 0 时不记
	 */
	private void save(String action, long backgroundTime) {
		// LinkedHashMap keeps the keys in insertion order.
		Map<String, String> ai = new LinkedHashMap<String, String>();
		ai.put("action", action);
		ai.put("page", pageName);
		if (backgroundTime >= 0) {
			ai.put("backgroundtime", String.valueOf(backgroundTime));
		}
		DataCollectManager.save(ai);
	}
}
