package com.pelmedor.cordova.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;
import com.pelmedor.cordova.task.ResourcesTask;

/**
 * 组件文件的复制状态：0 未复制，1 复制中，2 已复制
 */
public class CopyStatusManager {

	private static CopyStatusManager instance;

	private CopyStatusManager() {
	}

	public static synchronized CopyStatusManager getInstance() {
		if (instance == null) {
			instance = new CopyStatusManager();
		}
		return instance;
	}

	private SharedPreferences getSp() {
		return AppSystem.getInstance().getContext().getSharedPreferences("cordova_copy_status", Context.MODE_PRIVATE);
	}

	public int getComCopyStatus(String comName) {
		// Components never stored read as 0, meaning not copied.
		return getSp().getInt(comName, 0);
	}

	public void setComCopyStatus(String comName, int status) {
		// commit() writes synchronously, so the status is stored before this returns.
		getSp().edit().putInt(comName, status).commit();
	}

	/**
	 * 全部组件的状态：都已复制为 2，都未复制为 0，其他为 1
	 */
	public int getAllComCopyStatus() {
		int done = 0;
		int none = 0;
		for (String com : ResourcesTask.COMPONENTS) {
			int status = getComCopyStatus(com);
			if (status == 2) {
				done++;
			} else if (status == 0) {
				none++;
			}
		}
		// With 3 components, statuses 2,2,2 give 2, 0,0,0 give 0, and 2,2,0 give 1; an empty list
		// gives 2.
		if (done == ResourcesTask.COMPONENTS.length) {
			return 2;
		}
		return none == ResourcesTask.COMPONENTS.length ? 0 : 1;
	}
}
