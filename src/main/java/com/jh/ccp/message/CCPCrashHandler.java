package com.jh.ccp.message;

import android.content.Context;
import android.os.Build;

import com.jh.ccp.Constants;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天模块的错误日志：设备信息与异常写到 Constants.STORAGE_PATH_LOG 下的当日文件
 */
public class CCPCrashHandler {
	private static CCPCrashHandler instance;
	private Context context;
	private String deviceInfo = "";

	public static synchronized CCPCrashHandler getInstance() {
		if (instance == null) {
			instance = new CCPCrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		// deviceInfo stays "" until init runs.
		getDeviceInfo(context);
	}

	/**
	 * 记下设备与应用版本，随后写入日志
	 */
	public void getDeviceInfo(Context context) {
		String version = "";
		try {
			// On failure the version stays empty and the rest of deviceInfo is still built.
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
		deviceInfo = Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE + " app " + version;
	}

	public void saveCrashLogToFile(Throwable e, String tag) {
		Date now = new Date();
		// One file per day, named yyyyMMdd.log. STORAGE_PATH_LOG is joined directly, so it must
		// end with a separator.
		String file = Constants.STORAGE_PATH_LOG + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(now) + ".log";
		PrintWriter out = null;
		try {
			// Append mode keeps earlier entries from the same day.
			out = new PrintWriter(new FileWriter(file, true));
			out.println(new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(now) + " " + tag + " " + deviceInfo);
			e.printStackTrace(out);
		} catch (Exception ignored) {
		} finally {
			if (out != null) {
				out.close();
			}
		}
	}
}
