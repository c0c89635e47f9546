package com.jh.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 短提示：BaseToast.getInstance(context, 文字或字符串资源id).show()。
 * 所有提示共用一个 Toast，新的提示替换正在显示的提示；可以在任意线程调用，显示总在主线程进行。
 */
public class BaseToast {

	private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

	/** 当前显示的 Toast，只在主线程访问 */
	private static Toast current;

	private final Context context;
	private final CharSequence text;

	private BaseToast(Context context, CharSequence text) {
		// The application context keeps no activity alive; the given context is used if it has
		// none.
		Context app = context == null ? null : context.getApplicationContext();
		this.context = app != null ? app : context;
		this.text = text;
	}

	/**
	 * @param context 上下文
	 * @param text 提示文字
	 */
	public static BaseToast getInstance(Context context, String text) {
		return new BaseToast(context, text);
	}

	/**
	 * @param context 上下文
	 * @param resId 提示文字的字符串资源id
	 */
	public static BaseToast getInstance(Context context, int resId) {
		CharSequence text = null;
		// A null context leaves the text null, so show does nothing.
		if (context != null) {
			text = context.getText(resId);
		}
		return new BaseToast(context, text);
	}

	/**
	 * 显示提示；上下文或文字为空时不显示
	 */
	public void show() {
		if (context == null || TextUtils.isEmpty(text)) {
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			showNow();
		} else {
			MAIN_HANDLER.post(new Runnable() {
				@Override
				public void run() {
					showNow();
				}
			});
		}
	}

	private void showNow() {
		if (current != null) {
			// Cancelling first means rapid calls replace the toast instead of queueing behind it.
			current.cancel();
		}
		current = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		current.show();
	}
}
