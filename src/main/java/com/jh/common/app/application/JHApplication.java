package com.jh.common.app.application;

import com.jh.common.bean.ContextDTO;
import com.jh.common.bean.UpdateReponse;
import com.jh.common.collect.db.UpLoadData;
import com.jh.common.image.ImageLoader;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.log.Logger;
import com.jh.multidex.MultiDexApplication;
import com.jh.util.GsonUtil;

/**
 * app入口application基类
 */
public class JHApplication extends MultiDexApplication {
	/**
	 * Sentinel stored in UpdateFlag until an update check assigns a real value.
	 */
	public static final int UnInit = -1;
	// 应用是否需要更新
	public static int UpdateFlag = UnInit;

	// 更新信息
	public static UpdateReponse UpdateResponse;

	/**
	 * Assigned in the subclass by comparing the current process name with the package name; stays
	 * false in every other process.
	 */
	public boolean defaultProcess = false;

	public boolean isDefaultProcess() {
		return defaultProcess;
	}

	@Override
	public void onCreate() {
		// Both AppSystem singletons get the application context before anything else in the
		// process can ask them for it.
		super.onCreate();
		AppSystem.getInstance().setContext(getApplicationContext());
		com.jh.system.application.AppSystem.getInstance().setContext(
				getApplicationContext());
		Logger.getLogger(JHApplication.class, "JHApplication执行");
	}

	/**
	 * 获取上一个用户ID
	 * 
	 * @return
	 */
	public String getLastUserId() {
		String userID = "";
		String orignStr = SharedPreferencesUtil.getInstance().getSession();
		// A stored session that is null or empty yields an empty user id, not null.
		if (orignStr != null && !orignStr.equals("")) {
			ContextDTO.ReturnInfo returnInfo = GsonUtil.parseMessage(orignStr,
					ContextDTO.ReturnInfo.class);
			// The id is read from the static ContextDTO after this call, so the call must stay
			// ahead of getUserId even though its return value is unused.
			returnInfo.getContextDTO();
			userID = ContextDTO.getUserId();
		}
		return userID;
	}

	/**
	 * Called when the overall system is running low on memory, and would like
	 * actively running processes to tighten their belts. While the exact point
	 * at which this will be called is not defined, generally it will happen
	 * around the time all background process have been killed, that is before
	 * reaching the point of killing processes hosting service and foreground
	 * UI that we would like to avoid killing. Applications that want to be
	 * nice can implement this method to release any caches or other unnecessary
	 * resources they may be holding on to. The system will perform a gc for you
	 * after returning from this method.
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		ImageLoader.getInstance(this).clearLoad();
	}

	@Override
	public void onTerminate() {
		// A fresh UpLoadData is passed here, so this only unregisters what registerCallBack
		// matched if that method matches by type or equality.
		LoginReceiver.unregisterCallBack(this, new UpLoadData());
	}
}
