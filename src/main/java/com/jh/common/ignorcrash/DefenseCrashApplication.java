package com.jh.common.ignorcrash;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

import com.jh.log.Logger;

/**
 * 触摸防崩溃：在主线程的消息循环外再包一层循环，触摸、点击分发过程中抛出的异常（Exception，不含 Error）
 * 只记录日志、不让应用退出，其他异常照常交给默认的未捕获异常处理器。只在正式环境（AddressConfig 中 APP 地址为正式域名）安装，
 * 可调试的包不安装，以便开发时看到崩溃。
 */
public class DefenseCrashApplication {

	/** 出现在调用栈中即视为触摸、点击分发引起的异常 */
	private static final String[] TOUCH_METHODS = { "dispatchTouchEvent", "onTouchEvent", "performClick",
			"onInterceptTouchEvent" };

	private static DefenseCrashApplication instance;

	private final Logger logger = Logger.getLogger(DefenseCrashApplication.class, "JHApi");

	private boolean installed = false;

	private DefenseCrashApplication() {
	}

	public static synchronized DefenseCrashApplication getInstance() {
		if (instance == null) {
			instance = new DefenseCrashApplication();
		}
		return instance;
	}

	/**
	 * 安装触摸防崩溃，重复调用只安装一次
	 * 
	 * @param context 应用上下文，用于判断是否为可调试的包
	 */
	public synchronized void installTouchDefense(Context context) {
		if (installed || context == null) {
			return;
		}
		ApplicationInfo info = context.getApplicationInfo();
		// A debuggable build returns here without setting installed, so a later call checks again.
		if (info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			return;
		}
		installed = true;
		// Posted to the main looper so the nested Looper.loop() runs on the main thread and its
		// exceptions land in the catch below.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				while (true) {
					try {
						Looper.loop();
						// 主线程的消息循环不会正常退出；退出了就不再接管
						return;
					} catch (Throwable e) {
						// Errors, and exceptions not raised by touch dispatch, go to the default
						// handler. Without a handler they are rethrown, and checked exceptions are
						// wrapped first.
						if (!(e instanceof Exception) || !isTouchCrash(e)) {
							Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
							if (handler != null) {
								handler.uncaughtException(Thread.currentThread(), e);
								return;
							}
							if (e instanceof RuntimeException) {
								throw (RuntimeException) e;
							}
							if (e instanceof Error) {
								throw (Error) e;
							}
							throw new RuntimeException(e);
						}
						// Logged and swallowed. The while loop then re-enters Looper.loop(), so
						// the main thread keeps handling messages.
						logger.error(e, "TouchDefense", true);
					}
				}
			}
		});
	}

	/**
	 * 异常（含其原因链）的调用栈中是否有触摸、点击分发的方法
	 */
	private static boolean isTouchCrash(Throwable e) {
		Throwable t = e;
		int depth = 0;
		// Follows at most 10 links of the cause chain, which also ends the walk on a cyclic chain.
		while (t != null && depth < 10) {
			for (StackTraceElement element : t.getStackTrace()) {
				String method = element.getMethodName();
				for (String touch : TOUCH_METHODS) {
					if (touch.equals(method)) {
						return true;
					}
				}
			}
			t = t.getCause();
			depth++;
		}
		return false;
	}
}
