package com.jh.collect.manager;

import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.CollectConfig;
import com.jh.common.collect.db.CollectDBHelper;
import com.jh.common.collect.db.task.bean.CollectUpLoadContentBase;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.exception.JHException;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.collectdata.CollectDataRule;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 数据采集（埋点）入口：把页面进出、点击等操作记为采集记录写入采集库（在后台线程）。
 * 采集关闭（CollectConfig.isUserDataCollectionEnabled 为 false）时不记录。
 * <p>
 * 编码都是 "0x...." 形式：serviceType 业务类型，pageType 页面/模块，operateType 操作。
 * 进入某页面后（collectDataEntrancePager），该页面就是“当前业务类型”，离开后恢复为应用默认。
 */
public class DataCollectManager {

	/** 应用默认的业务类型 */
	public static final String DEFAULT_SERVICE_TYPE = "0x0001";
	/** 采集记录在本地保留的时长：7 天 */
	public static final long KEEP_TIME = 7L * 24 * 60 * 60 * 1000;

	private static final String ACTION_CLICK = "click";
	private static final String ACTION_ENTER = "enter";
	private static final String ACTION_EXIT = "exit";

	/**
	 * Volatile because page lifecycle calls write it and click records read it. The last page
	 * entered wins.
	 */
	private static volatile String currentServiceType = DEFAULT_SERVICE_TYPE;
	/** 页面 -> 进入时间 */
	private static final Map<String, Long> enterTimes = new ConcurrentHashMap<String, Long>();

	/**
	 * 删除超过保留期的采集记录（在后台线程）
	 */
	public static void deleteInvalidData() {
		// Before the application has a context, nothing is scheduled.
		final Context context = AppSystem.getInstance().getContext();
		if (context == null) {
			return;
		}
		JHTaskExecutor.getInstance().addTask(new JHBaseTask() {
			@Override
			public void doTask() throws JHException {
				// The cutoff is now minus 604,800,000 ms (7 × 24 × 60 × 60 × 1000), so records
				// older than 7 days are removed.
				CollectDBHelper.getInstance(context).deleteBefore(System.currentTimeMillis() - KEEP_TIME);
			}
		});
	}

	/**
	 * 记录一次操作
	 *
	 * @param serviceType 业务类型
	 * @param pageType 页面/模块
	 * @param operateType 操作，可为 null
	 * @param contentId 操作对象的 id，可为 null
	 * @param descInfo 描述信息（CollectDataRule 格式），可为 null
	 */
	public static void collectData(String serviceType, String pageType, String operateType, String contentId,
			String descInfo) {
		// LinkedHashMap keeps the keys in insertion order, so action is always the first key of
		// ai.
		Map<String, String> ai = new LinkedHashMap<String, String>();
		ai.put("action", ACTION_CLICK);
		ai.put("servicetype", serviceType);
		ai.put("pagetype", pageType);
		ai.put("operatetype", operateType);
		ai.put("contentid", contentId);
		ai.put("descinfo", descInfo);
		save(ai);
	}

	/**
	 * 以当前业务类型记录一次点击（如底部菜单、导航菜单）
	 *
	 * @param pageType 页面/模块
	 * @param contentId 点击对象（菜单项）的 id，可为 null
	 */
	public static void collectDataByCurrentServiceType(String pageType, String contentId) {
		// Clicks are attributed to the page most recently entered, or to DEFAULT_SERVICE_TYPE when
		// none is current.
		collectData(currentServiceType, pageType, null, contentId,
				CollectDataRule.getCollectDescInfo(AppSystem.getInstance().getContext()));
	}

	/**
	 * 记录进入页面（在 onResume 中调用），该页面成为当前业务类型
	 */
	public static void collectDataEntrancePager(String pageType) {
		if (pageType == null) {
			return;
		}
		// The page code itself becomes the service type for later clicks.
		currentServiceType = pageType;
		// A second enter for the same page before its exit overwrites the time, so staytime counts
		// from the last enter.
		enterTimes.put(pageType, System.currentTimeMillis());
		Map<String, String> ai = new LinkedHashMap<String, String>();
		ai.put("action", ACTION_ENTER);
		ai.put("pagetype", pageType);
		save(ai);
	}

	/**
	 * 记录离开页面（在 onPause 中调用），带上停留时长（毫秒）
	 */
	public static void collectDataExitPager(String pageType) {
		if (pageType == null) {
			return;
		}
		// Resets only when this page is still current. If another page entered in between, that
		// page stays current.
		if (pageType.equals(currentServiceType)) {
			currentServiceType = DEFAULT_SERVICE_TYPE;
		}
		Long enterTime = enterTimes.remove(pageType);
		Map<String, String> ai = new LinkedHashMap<String, String>();
		ai.put("action", ACTION_EXIT);
		ai.put("pagetype", pageType);
		// An exit with no matching enter is still recorded, but without staytime.
		if (enterTime != null) {
			// For example, entered at 1000 and exited at 6500 gives staytime "5500".
			ai.put("staytime", String.valueOf(System.currentTimeMillis() - enterTime));
		}
		save(ai);
	}

	/**
	 * 配上公共部分写入采集库（在后台线程；采集关闭时不记录）。CollectUtil 的页面记录也经这里写入。
	 *
	 * @param ai 记录的内容
	 */
	public static void save(Map<String, String> ai) {
		final Context context = AppSystem.getInstance().getContext();
		// The check happens at save time. Records made while collection is off are dropped, not
		// queued.
		if (context == null || !CollectConfig.isUserDataCollectionEnabled()) {
			return;
		}
		final EventContent content = new EventContent();
		// Built on the calling thread, so recordtime is the moment of the operation, not of the
		// database write.
		content.bi = createBase();
		content.ai = ai;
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
		// Set only for a logged-in user. Otherwise it is null while userid still holds
		// getCurrentUserId().
		base.setRealuserid(SharedPreferencesUtil.getInstance().isLogin() ? userId : null);
		// userId followed by the time in ms, e.g. "u1" and "123" give "u1123".
		base.setMsgid(userId + recordTime);
		base.setIp(CollectConfig.getIpAddress());
		return base;
	}

	/**
	 * 一条操作记录：公共部分 bi 与操作信息 ai
	 */
	private static class EventContent {
		/**
		 * The field names bi and ai become the JSON keys of the stored record.
		 */
		CollectUpLoadContentBase bi;
		Map<String, String> ai;
	}
}
