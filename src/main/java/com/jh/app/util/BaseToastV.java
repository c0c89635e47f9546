package com.jh.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.jh.common.app.application.AppSystem;

/**
 * 应用内统一的提示：BaseToastV.getInstance(context).showToastShort/showToastLong(文字)。
 * 进程内单例，使用应用级上下文；新的提示替换正在显示的提示；可以在任意线程调用。
 */
public class BaseToastV {

	private static BaseToastV instance;

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** 当前显示的 Toast，只在主线程访问 */
	private Toast toast;

	private BaseToastV(Context context) {
		this.context = context;
	}

	/**
	 * @param context 任一上下文；为空时使用 AppSystem 保存的应用上下文
	 */
	public static synchronized BaseToastV getInstance(Context context) {
		// Only the first caller's context is kept; contexts passed later are ignored.
		if (instance == null) {
			if (context == null) {
				// A null context relies on AppSystem already holding one.
				context = AppSystem.getInstance().getContext();
			}
			// The application context keeps the singleton from holding an activity.
			Context app = context.getApplicationContext();
			instance = new BaseToastV(app != null ? app : context);
		}
		return instance;
	}

	/**
	 * 短时间显示
	 */
	public void showToastShort(String message) {
		show(message, Toast.LENGTH_SHORT);
	}

	/**
	 * 长时间显示
	 */
	public void showToastLong(String message) {
		show(message, Toast.LENGTH_LONG);
	}

	private void show(final String message, final int duration) {
		// Null or empty messages are ignored.
		if (TextUtils.isEmpty(message)) {
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			showNow(message, duration);
		} else {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					showNow(message, duration);
				}
			});
		}
	}

	private void showNow(String message, int duration) {
		if (toast != null) {
			// Cancelling first means rapid calls replace the toast instead of queueing behind it.
			toast.cancel();
		}
		toast = Toast.makeText(context, message, duration);
		toast.show();
	}
}
