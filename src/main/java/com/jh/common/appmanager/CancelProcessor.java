package com.jh.common.appmanager;

import android.app.Activity;
import android.content.Intent;

/**
 * 页面关闭处理：cancel() 关闭页面（AppManager 退出应用时经 IRootCancel 调用）；
 * process(intent) 在打开页面的意图带有关闭标记时直接关闭页面。
 */
public class CancelProcessor {

	/** 意图中的关闭标记（boolean extra） */
	private static final String EXTRA_CANCEL = "com.jh.common.appmanager.CANCEL";

	private final Activity activity;

	public CancelProcessor(Activity activity) {
		this.activity = activity;
	}

	/**
	 * @return 意图带有关闭标记、页面已关闭时返回 true
	 */
	public boolean process(Intent intent) {
		// A null intent or a missing extra counts as false, and the page stays open.
		if (intent != null && intent.getBooleanExtra(EXTRA_CANCEL, false)) {
			activity.finish();
			return true;
		}
		return false;
	}

	public void cancel() {
		// Skips calling finish again when the page is already closing.
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}
}
