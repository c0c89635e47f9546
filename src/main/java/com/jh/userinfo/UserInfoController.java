package com.jh.userinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jh.cache.CacheObjectObserver;
import com.jh.cache.CacheState;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.util.GsonUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 登录用户信息的缓存（进程内单例）：基础信息（BasicUserInfo）、员工信息、扩展信息（JSON 原文）。
 * 内容同时保存在 SharedPreferences 文件 "jh_userinfo" 中，重启后仍可读取；内容变化时在主线程通知观察者。
 * 基础信息和扩展信息由登录成功后的 GetBasicUserInfo / GetExtendInfo 请求并写入，注销、重新匿名登录时清空。
 */
public class UserInfoController {

	private static final String PREFS_NAME = "jh_userinfo";
	private static final String KEY_BASIC = "basicUserInfo";
	private static final String KEY_EMPLOYEE = "employeeInfo";
	private static final String KEY_EXTEND = "extendInfo";

	private static UserInfoController instance;

	/**
	 * Bound to the main looper, so notifications reach observers on the UI thread whichever thread
	 * triggers them.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private final Entry basic = new Entry(KEY_BASIC);
	private final Entry employee = new Entry(KEY_EMPLOYEE);
	private final Entry extend = new Entry(KEY_EXTEND);

	/** 已解析的基础信息，null 表示尚未解析或没有保存 */
	private BasicUserInfo basicUserInfo;

	private UserInfoController() {
	}

	public static synchronized UserInfoController getDefault() {
		if (instance == null) {
			instance = new UserInfoController();
		}
		return instance;
	}

	/**
	 * 当前用户的基础信息，不为 null。尚未取得时以登录上下文中的用户id和名称（昵称优先）代替，头像为空。
	 */
	public synchronized BasicUserInfo getBasicUserInfo() {
		// Parsed from the prefs on first access after process start. A null result, when nothing
		// is saved, is retried on the next call.
		if (basicUserInfo == null) {
			basicUserInfo = GsonUtil.parseMessage(basic.get(), BasicUserInfo.class);
		}
		if (basicUserInfo != null) {
			return basicUserInfo;
		}
		// The fallback is built fresh on every call and never cached, so later changes to the
		// login context show up.
		BasicUserInfo info = new BasicUserInfo();
		info.setUserId(ContextDTO.getCurrentUserId());
		String name = ContextDTO.getNickName();
		info.setName(TextUtils.isEmpty(name) ? ContextDTO.getUserName() : name);
		return info;
	}

	/**
	 * 保存基础信息并通知观察者（CHANGEED）
	 */
	public void setBasicUserInfo(BasicUserInfo info) {
		// Memory and prefs change together under the lock. Observers are notified after it is
		// released, so callbacks into this class cannot deadlock on it.
		synchronized (this) {
			basicUserInfo = info;
			basic.set(info == null ? null : GsonUtil.format(info));
		}
		// A null info counts as clearing, so observers get CLEAR rather than CHANGEED.
		notifyObservers(basic.observers, info == null ? CacheState.CLEAR : CacheState.CHANGEED);
	}

	/**
	 * 通知基础信息的观察者获取失败
	 */
	public void notifyBasicError(String message) {
		notifyError(basic.observers, message);
	}

	/**
	 * 添加基础信息的观察者，并返回当前的基础信息；同一观察者只添加一次
	 */
	public BasicUserInfo getBaseAndAttachObserver(CacheObjectObserver observer) {
		// Duplicates are detected with equals; one detach removes one entry.
		if (observer != null && !basic.observers.contains(observer)) {
			basic.observers.add(observer);
		}
		return getBasicUserInfo();
	}

	/**
	 * 移除基础信息的观察者
	 */
	public void detachBasicUserinfoObserver(CacheObjectObserver observer) {
		if (observer != null) {
			basic.observers.remove(observer);
		}
	}

	/**
	 * 清空基础信息并通知观察者（CLEAR）
	 */
	public void clearBasicAndNotify() {
		synchronized (this) {
			basicUserInfo = null;
			basic.set(null);
		}
		notifyObservers(basic.observers, CacheState.CLEAR);
	}

	/**
	 * 清空员工信息并通知其观察者（CLEAR）
	 */
	public void clearEmpAndNotify() {
		synchronized (this) {
			employee.set(null);
		}
		notifyObservers(employee.observers, CacheState.CLEAR);
	}

	/**
	 * 保存扩展信息（JSON 原文）并通知其观察者（CHANGEED）
	 */
	public void setExtendInfo(String json) {
		synchronized (this) {
			extend.set(json);
		}
		notifyObservers(extend.observers, json == null ? CacheState.CLEAR : CacheState.CHANGEED);
	}

	/**
	 * 清空扩展信息并通知其观察者（CLEAR）
	 */
	public void clearExtAndNotify() {
		synchronized (this) {
			extend.set(null);
		}
		notifyObservers(extend.observers, CacheState.CLEAR);
	}

	/**
	 * The lists are copy-on-write, so observers can attach or detach during this loop without
	 * ConcurrentModificationException.
	 */
	private void notifyObservers(final List<CacheObjectObserver> observers, final CacheState state) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				for (CacheObjectObserver observer : observers) {
					observer.update(state);
				}
			}
		});
	}

	private void notifyError(final List<CacheObjectObserver> observers, final String message) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				for (CacheObjectObserver observer : observers) {
					observer.error(message);
				}
			}
		});
	}

	private void runOnMain(Runnable runnable) {
		// On the main thread, observers run before the setter returns; from other threads they run
		// later through the handler.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			mainHandler.post(runnable);
		}
	}

	private static SharedPreferences prefs() {
		Context context = AppSystem.getInstance().getContext();
		// Before the app context exists, reads return null and writes are dropped silently.
		return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 一项缓存：保存在 SharedPreferences 中的文本及其观察者
	 */
	private static class Entry {
		final String key;
		final List<CacheObjectObserver> observers = new CopyOnWriteArrayList<CacheObjectObserver>();

		Entry(String key) {
			this.key = key;
		}

		String get() {
			SharedPreferences sp = prefs();
			return sp == null ? null : sp.getString(key, null);
		}

		void set(String value) {
			SharedPreferences sp = prefs();
			if (sp == null) {
				return;
			}
			if (value == null) {
				// commit blocks the calling thread until the write has finished.
				sp.edit().remove(key).commit();
			} else {
				sp.edit().putString(key, value).commit();
			}
		}
	}
}
