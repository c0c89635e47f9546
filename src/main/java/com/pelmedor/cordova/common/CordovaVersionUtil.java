package com.pelmedor.cordova.common;

import com.jh.common.app.application.AppSystem;
import com.pelmedor.jc6native.task.Jc6ModuleTask;

import java.io.IOException;

/**
 * 安装包内 H5 组件自带的数据
 */
public class CordovaVersionUtil {

	/**
	 * 组件自带的模块数据（www/OAPlus/moduleInfo.json），读不到时为 null
	 */
	public static String getModuleInfo() {
		try {
			return Jc6ModuleTask.convertStreamToString(
					AppSystem.getInstance().getContext().getAssets().open("www/OAPlus/moduleInfo.json"));
		} catch (IOException e) {
			// A missing asset or a read error is printed and returned as null, so callers must
			// handle null.
			e.printStackTrace();
			return null;
		}
	}
}
