package com.pelmedor.cordova.serviceImpl;

import android.content.Context;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.pelmedor.cordova.task.ResourcesTask;

/**
 * 更新 H5 组件的本地文件（从安装包重新复制）
 */
public class ResourcesUpdateServiceImpl {

	/**
	 * 本地已有文件：后台更新，页面照常显示，不再通知
	 */
	public void updateWithH5Exist(Context context, String comName, String version) {
		// With notify false no listener is called on success or failure; context and version are
		// unused.
		JHTaskExecutor.getInstance().addTask(ResourcesTask.newUpdateInstance(comName, false));
	}

	/**
	 * 本地没有文件：更新完成后通知监听者（fromUpdate 为 true）
	 */
	public void updateWithH5NotExist(Context context, String comName, String mainUrl, String version) {
		// With notify true, listeners get onCompleted or onFaild with fromUpdate true.
		JHTaskExecutor.getInstance().addTask(ResourcesTask.newUpdateInstance(comName, true));
	}
}
