/*
 * Tracks activities across the app in two static lists once registered as lifecycle callbacks.
 * listCreate holds activities between creation and destruction, and a broadcast goes out when it
 * empties. list holds activities between resume and pause, so its last entry is the foreground
 * activity. When an activity stops and none is resumed, a "hide_float_message_action" broadcast is
 * sent.
 */
package com.jh.callback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.jh.common.app.application.AppSystem;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class PublicActivityLifeCycleCallback implements
		Application.ActivityLifecycleCallbacks {

	public static List<Activity> list = new ArrayList<Activity>();

	private static List<Activity> listCreate = new ArrayList<Activity>();

	/**
	 * Returns the most recently resumed activity that has not been paused, or null when none is in
	 * the foreground.
	 */
	public static Activity isRunningActivity() {
		if (list.size() > 0) {
			return list.get(list.size() - 1);
		}
		return null;
	}
	public static List<Activity> getCreateActivitys(){
		return listCreate;
	}
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		listCreate.add(activity);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		listCreate.remove(activity);
		// When the last created activity is destroyed, the "com.pelmedor.ActivityDestory" broadcast
		// signals that no screens remain.
		if (listCreate.size() == 0) {
			Intent intent = new Intent();
			intent.setAction("com.pelmedor.ActivityDestory");
			AppSystem.getInstance().getContext().sendBroadcast(intent);
		}
	}
	
	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

	}

	@Override
	public void onActivityStarted(Activity activity) {

	}

	@Override
	public void onActivityResumed(Activity activity) {
		list.add(activity);
	}

	@Override
	public void onActivityPaused(Activity activity) {
		list.remove(activity);
	}

	/**
	 * During a normal switch the next activity resumes before the previous one stops, so the list
	 * is empty here only when the app has gone to the background.
	 */
	@Override
	public void onActivityStopped(Activity activity) {
		if (PublicActivityLifeCycleCallback.isRunningActivity() == null) {
			Intent intent = new Intent("hide_float_message_action");
			activity.sendBroadcast(intent);
		}
	}

}
