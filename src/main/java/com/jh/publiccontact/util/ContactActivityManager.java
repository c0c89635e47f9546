/*
 * Keeps a static list of live activities whose class names start with com.jh.publiccontact. The
 * list is filled and emptied by lifecycle callbacks registered at app init, so finishAll can close
 * them together.
 */
package com.jh.publiccontact.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jh.component.AppInit;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人组件打开的界面（com.jh.publiccontact 下的 Activity），需要时一并关闭（如登录失效转去登录前）。
 * 作为组件的启动钩子在应用启动时开始记录
 */
public class ContactActivityManager implements AppInit {
	/**
	 * Holds activities between onActivityCreated and onActivityDestroyed; only the lifecycle
	 * callbacks add or remove entries, and the list is not synchronized.
	 */
	private static final List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void initApp(Application application, String config) {
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
					@Override
					public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
						if (activity.getClass().getName().startsWith("com.jh.publiccontact.")) {
							activities.add(activity);
						}
					}

					@Override
					public void onActivityDestroyed(Activity activity) {
						// Removing an activity that was never tracked does nothing.
						activities.remove(activity);
					}

					@Override
					public void onActivityStarted(Activity activity) {
					}

					@Override
					public void onActivityResumed(Activity activity) {
					}

					@Override
					public void onActivityPaused(Activity activity) {
					}

					@Override
					public void onActivityStopped(Activity activity) {
					}

					@Override
					public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
					}
				});
	}

	public static void finishAll() {
		// Iterates over a copy because finishing leads to onActivityDestroyed removing entries;
		// finish only requests the close, so entries leave the list later.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
	}
}
