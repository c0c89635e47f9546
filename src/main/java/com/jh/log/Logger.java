package com.jh.log;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志：按类和模块输出到 logcat；要求保存的记录同时追加到应用私有目录 jhlog/ 下的日志文件。
 * 内部类 Android 保存 Application 并安装崩溃处理器。
 */
public class Logger {

	/** 日志目录（位于应用 files 目录下） */
	private static final String LOG_DIR = "jhlog";
	/** 错误日志文件 */
	private static final String ERROR_FILE = "error.log";
	/** 单个日志文件上限，超出后改名为 .old 重新开始 */
	private static final long MAX_FILE_SIZE = 1024 * 1024;

	/**
	 * tag falls back to "Logger" when the class is null.
	 */
	private final String tag;
	private final String module;

	private Logger(Class<?> cls, String module) {
		this.tag = cls == null ? "Logger" : cls.getSimpleName();
		this.module = module;
	}

	/**
	 * @param cls 记录日志的类
	 * @param module 模块或说明
	 */
	public static Logger getLogger(Class<?> cls, String module) {
		return new Logger(cls, module);
	}

	/**
	 * @param message 日志内容
	 * @param type 日志类别
	 * @param save 是否同时保存到日志文件
	 */
	public void error(String message, String type, boolean save) {
		write(type, message, null, save);
	}

	public void error(String message, Throwable t, String type, boolean save) {
		write(type, message, t, save);
	}

	public void error(Throwable t, String type, boolean save) {
		write(type, null, t, save);
	}

	private void write(String type, String message, Throwable t, boolean save) {
		StringBuilder line = new StringBuilder();
		// A null module or type prints as "null". For example, module "Pay", type "net" and
		// message "timeout" give "[Pay][net] timeout".
		line.append('[').append(module).append("][").append(type).append("] ");
		if (message != null) {
			line.append(message);
		}
		if (t != null) {
			Log.e(tag, line.toString(), t);
		} else {
			Log.e(tag, line.toString());
		}
		// Only entries with save set go to error.log; every entry goes to logcat.
		if (save) {
			Android.append(ERROR_FILE, tag + " " + line, t);
		}
	}

	/**
	 * Android 运行环境：Application 与崩溃处理
	 */
	public static class Android {

		/** 交给崩溃回调的 Message.what */
		public static final int MSG_CRASH = 1;

		private static final String CRASH_FILE = "crash.log";

		private static Application application;

		public static void setApplication(Application app) {
			application = app;
		}

		/**
		 * 安装默认未捕获异常处理器：异常先记入 crash.log，再以 Message（what = MSG_CRASH，
		 * obj = 异常，data 中 "thread" = 线程名）交给 callback，最后交给原来的默认处理器。
		 * 重复调用只更换回调，不会重复套接处理器。
		 */
		public static synchronized void registerCrashHandler(Handler.Callback callback) {
			Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
			// A handler already installed by this class is updated in place, so the chain never
			// wraps itself.
			if (current instanceof CrashHandler) {
				((CrashHandler) current).callback = callback;
			} else {
				Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(current, callback));
			}
		}

		/**
		 * 追加一条记录到 files/jhlog/ 下的文件；未设置 Application 时只输出到 logcat
		 */
		static synchronized void append(String fileName, String text, Throwable t) {
			// Until setApplication is called, nothing is written to file.
			if (application == null) {
				return;
			}
			Writer writer = null;
			try {
				File dir = new File(application.getFilesDir(), LOG_DIR);
				if (!dir.exists() && !dir.mkdirs()) {
					return;
				}
				File file = new File(dir, fileName);
				// Rotation keeps at most one older file: past 1,048,576 bytes the current file
				// replaces any .old. If the rename fails, writing continues on the same file.
				if (file.length() > MAX_FILE_SIZE) {
					File old = new File(dir, fileName + ".old");
					old.delete();
					file.renameTo(old);
				}
				writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
				// Time is in the device's local zone, with milliseconds.
				String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
				writer.write(time + " " + text + "\n");
				if (t != null) {
					writer.write(stackTrace(t));
				}
			} catch (Exception e) {
				// Write errors are logged and swallowed, so logging never throws to callers.
				Log.e("Logger", "write log failed", e);
			} finally {
				if (writer != null) {
					try {
						writer.close();
					} catch (Exception e) {
					}
				}
			}
		}

		private static String stackTrace(Throwable t) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			t.printStackTrace(pw);
			pw.flush();
			return sw.toString();
		}
	}

	/**
	 * 崩溃处理器：记录、回调，再交给原处理器
	 */
	private static class CrashHandler implements Thread.UncaughtExceptionHandler {

		private final Thread.UncaughtExceptionHandler previous;
		/**
		 * volatile so a callback swapped by registerCrashHandler is seen by the crashing thread.
		 */
		volatile Handler.Callback callback;

		CrashHandler(Thread.UncaughtExceptionHandler previous, Handler.Callback callback) {
			this.previous = previous;
			this.callback = callback;
		}

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			// Throwable is caught so the previous handler is always reached, even if the file
			// write or the callback fails.
			try {
				Log.e("CrashHandler", "uncaught exception in " + thread.getName(), ex);
				// The file record comes first so it is kept even if the callback fails.
				Android.append(Android.CRASH_FILE, "uncaught exception in " + thread.getName(), ex);
				Handler.Callback cb = callback;
				if (cb != null) {
					Message msg = Message.obtain();
					msg.what = Android.MSG_CRASH;
					msg.obj = ex;
					Bundle data = new Bundle();
					data.putString("thread", thread.getName());
					msg.setData(data);
					cb.handleMessage(msg);
				}
			} catch (Throwable e) {
				Log.e("CrashHandler", "crash callback failed", e);
			}
			if (previous != null) {
				previous.uncaughtException(thread, ex);
			} else {
				// Without a previous handler the process is ended directly, with exit status 10.
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(10);
			}
		}
	}
}
