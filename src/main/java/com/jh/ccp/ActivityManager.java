/*
 * Keeps open activities in a static map keyed by class name, inside a single eagerly created
 * instance. Screens register and unregister themselves, and the exit methods finish and remove
 * chosen entries. Each exit method first copies the keys into a list and then finishes and removes
 * them, because removing entries while iterating the key set would throw
 * ConcurrentModificationException. exitPre(Activity) runs its sweep as a BaseTask through the
 * activity, which must be a BaseActivity.
 */
package com.jh.ccp;

import android.app.Activity;

import com.jh.app.util.BaseTask;
import com.jh.ccp.activity.BaseActivity;
import com.jh.ccp.activity.HomePagerActivity;
import com.jh.ccp.utils.StoreUtils;
import com.jh.common.app.application.AppSystem;
import com.jh.exception.JHException;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityManager {
	private static ActivityManager instance = new ActivityManager();
	private HashMap<String, Activity> activityMap = new HashMap<String, Activity>();
	
	public static void addActivity(Activity activity){
		// A second instance of the same class is not stored, and delActivity removes by class
		// name, so destroying either instance drops the entry.
		if(!instance.activityMap.containsKey(activity.getClass().getName())){
			instance.activityMap.put(activity.getClass().getName(), activity);
		}
	}
	
	public static void delActivity(Activity activity){
		instance.activityMap.remove(activity.getClass().getName());
	}
	
	/**
	 * Keeps the home pager, the caller's own class and the class named by getMsgHomePaper, and
	 * finishes every other entry; a caller that is not a BaseActivity makes the cast throw
	 * ClassCastException.
	 */
	public static void exitPre(final Activity activity){
		((BaseActivity) activity).excuteTask(new BaseTask() {
			public void doTask() throws JHException {
			ArrayList<String> list = new ArrayList<String>();
			for (String key : instance.activityMap.keySet()) {
				if (key != HomePagerActivity.class.getName()
						&& key != activity.getClass().getName()
						&& !key.equals(StoreUtils.getInstance().getMsgHomePaper(AppSystem.getInstance().getContext()))){
					list.add(key);
					}
				}
			for (String key : list) {
				instance.activityMap.get(key).finish();
				instance.activityMap.remove(key);
				}
			}
		});
	}
	
	/**
	 * The key is a class name; nothing happens when it is not registered.
	 */
	public static void exitPre(String key){
		if(instance.activityMap.get(key)!=null){
			instance.activityMap.get(key).finish();
			instance.activityMap.remove(key);
		}
	}
	
	public static void exit() {
		ArrayList<String> list = new ArrayList<String>();
		for (String key : instance.activityMap.keySet()) {
			list.add(key);
		}
		for (String key : list) {
			instance.activityMap.get(key).finish();
			instance.activityMap.remove(key);
		}
	}
	
	/**
	 * Finishes and removes every entry except the one whose key equals className.
	 */
	public static void exit(String className) {
		ArrayList<String> list = new ArrayList<String>();
		for (String key : instance.activityMap.keySet()) {
			list.add(key);
		}
		for (String key : list) {
			if(!key.equals(className)){
				instance.activityMap.get(key).finish();
				instance.activityMap.remove(key);
			}
		}
	}
	
	public static Activity getActivity(String key) {
		Activity val = instance.activityMap.get(key);
		return val;
	}
	
	/**
	 * Returns null when no home pager activity is registered.
	 */
	public static HomePagerActivity getHomePagerActivity() {
		return (HomePagerActivity) instance.activityMap.get(HomePagerActivity.class.getName());
	}
}
