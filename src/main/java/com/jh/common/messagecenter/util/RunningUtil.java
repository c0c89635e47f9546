/*
 * Static checks against ActivityManager for whether a named service or process is running right
 * now. Each method scans the current list once and stops at the first match.
 */
package com.jh.common.messagecenter.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;

import java.util.List;

public class RunningUtil {

	public static boolean isServiceRunning(Context context,String serviceName) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager)
		context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList
		= activityManager.getRunningServices(30000);
		if (serviceList != null) {
			for (ActivityManager.RunningServiceInfo service:serviceList) {
				if (!TextUtils.isEmpty(service.process)&&service.service!=null
				&&!TextUtils.isEmpty(service.service.getClassName())) {
    				// A match needs the process name to equal the app's package name from
    				// AppSystem and the class name to match exactly, so a service running in a
    				// process with another name is not found.
    				if (service.process.equals(AppSystem.getInstance().getPackageName())&&service.service.getClassName().equals(serviceName)) {
    					isRunning = true;
    					break;
    				}
				}
			}
		}
		return isRunning;
	}
	
	/**
	 * 检测进程运行状况
	 * @param context
	 * @param proessName
	 * @return   true  已经运行
	 *                  false  未运行
	 */
	public static boolean isProessRunning(Context context,String proessName){
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager)
		context.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningAppProcessInfo> appProcessList =activityManager.getRunningAppProcesses();
		if(appProcessList !=null){
			for(ActivityManager.RunningAppProcessInfo appProcess:appProcessList){
			
				if(!TextUtils.isEmpty(appProcess.processName)){
					// Exact, case-sensitive comparison with the full process name; entries with an
					// empty process name are skipped.
					if(appProcess.processName.equals(proessName)){
						isRunning = true;
						break;
					}
				}
			}
		}
		return isRunning;
	}
}
