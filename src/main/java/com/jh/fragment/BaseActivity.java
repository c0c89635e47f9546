package com.jh.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.appmanager.CancelProcessor;
import com.jh.common.appmanager.IRootCancel;

/**
 * 公用的基础Activity：提示、加载框、后台任务及是否已销毁；作为根页面时退出应用经 IRootCancel 关闭。
 * onCreate 不设置任何界面，子类在 super.onCreate 之后再 requestWindowFeature、setContentView。
 */
public class BaseActivity extends FragmentActivity implements IRootCancel {

	/**
	 * 判断此activity是否已经结束或销毁。
	 */
	private boolean isDestory = false;

	/**
	 * Created on first show and reused. It is touched only on the UI thread or in lifecycle
	 * callbacks, so no locking is needed.
	 */
	private ProgressDialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 初始化界面，由子类实现并在 onCreate 中调用。
	 */
	public void init() {
	}

	public boolean isDestory() {
		return isDestory;
	}

	/**
	 * 显示提示；空内容不显示。可在任意线程调用。
	 */
	public void showToast(final String message) {
		if (TextUtils.isEmpty(message)) {
			return;
		}
		// Posted to the UI thread so background tasks can call it; Toast needs a looper thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void showToast(int resId) {
		showToast(getString(resId));
	}

	/**
	 * 按顺序执行任务。
	 */
	public void excuteTask(BaseTask task) {
		ConcurrenceExcutor.getInstance().appendTask(task);
	}

	/**
	 * 执行任务，同一任务正在执行或等待时不再加入。
	 */
	public void executeExclude(BaseTask task) {
		ConcurrenceExcutor.getInstance().executeTaskIfNotExist(task);
	}

	/**
	 * 显示不可取消的加载框。
	 */
	public void showLoading(String message) {
		showLoading(message, false);
	}

	public void showLoading(int resId) {
		showLoading(getString(resId), false);
	}

	/**
	 * 显示加载框；已显示时只更新文字。activity 结束后不再显示。可在任意线程调用。
	 */
	public void showLoading(final String message, final boolean cancelable) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Showing a dialog for a finishing activity leaks its window, so the request is
				// dropped once finish or onDestroy has run.
				if (isDestory || isFinishing()) {
					return;
				}
				if (loadingDialog == null) {
					loadingDialog = new ProgressDialog(BaseActivity.this);
					loadingDialog.setCanceledOnTouchOutside(false);
				}
				loadingDialog.setMessage(message);
				loadingDialog.setCancelable(cancelable);
				if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				}
			}
		});
	}

	/**
	 * 关闭加载框。可在任意线程调用。
	 */
	public void hideLoading() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dismissLoading();
			}
		});
	}

	private void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			try {
				loadingDialog.dismiss();
			} catch (IllegalArgumentException e) {
				// 窗口已不在时忽略
			}
		}
	}

	@Override
	public void cancel() {
		new CancelProcessor(this).cancel();
	}

	@Override
	public void finish() {
		// Set before super.finish so tasks checking isDestory stop showing UI as soon as finishing
		// starts, not only after onDestroy.
		isDestory = true;
		super.finish();
	}

	@Override
	protected void onDestroy() {
		isDestory = true;
		// Dismissed before super.onDestroy while the window still exists; the reference is then
		// dropped so the activity is not held.
		dismissLoading();
		loadingDialog = null;
		super.onDestroy();
	}
}
