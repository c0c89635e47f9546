package com.jh.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.List;

/**
 * 页面工具：重启应用、判断某页面是否在前台。
 */
public class ActivityUtils {

	/**
	 * 从启动页重新打开应用：在新任务中打开启动入口（如调用方还没打开），关闭 activity，
	 * 然后结束当前进程，系统按已发出的启动意图在新进程中重新打开应用。
	 * 用于系统回收后恢复的页面，使应用重新走完整的启动流程。
	 */
	public static void restartAct(Activity activity) {
		if (activity == null) {
			return;
		}
		// If the page is already finishing, no new launch is sent and only the process is killed.
		if (!activity.isFinishing()) {
			Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
			if (intent != null) {
				// CLEAR_TASK together with NEW_TASK drops the pages of the existing task, so the
				// app starts from its entry page alone.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				activity.startActivity(intent);
			}
			activity.finish();
		}
		// This runs even when there is no launch intent, in which case the app simply exits.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 判断类名为 className 的页面是否是前台任务的顶层页面。
	 */
	public static boolean isForeground(Context context, String className) {
		if (context == null || TextUtils.isEmpty(className)) {
			return false;
		}
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return false;
		}
		// Only the top task is requested. On newer Android versions only this app's own tasks are
		// returned.
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
		if (list != null && list.size() > 0) {
			ComponentName cpn = list.get(0).topActivity;
			// The full class name is compared, not the simple name.
			return cpn != null && className.equals(cpn.getClassName());
		}
		return false;
	}
}
