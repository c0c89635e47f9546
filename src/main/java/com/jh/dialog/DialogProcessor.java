package com.jh.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.WindowManager;

/**
 * 页面对话框处理：加载框（ProgressDialog）和按编号管理的提示框（Activity 的 managed dialog：
 * showDialog 后由页面的 onCreateDialog/onPrepareDialog 转到这里创建和刷新）。
 * 页面销毁后不再显示任何对话框。
 */
public class DialogProcessor implements IDialog {

	private static final String DEFAULT_LOADING = "加载中...";

	private final Activity activity;
	/**
	 * One ProgressDialog is created lazily on the UI thread and reused, so repeated showLoading
	 * calls update a single box instead of stacking new ones.
	 */
	private ProgressDialog loadingDialog;
	private boolean destroyed = false;
	/** 提示框内容，按编号保存 */
	private final SparseArray<DialogInfo> dialogInfos = new SparseArray<DialogInfo>();

	public DialogProcessor(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void showLoading() {
		showLoading(null, DEFAULT_LOADING, true);
	}

	@Override
	public void showLoading(int resId) {
		showLoading(null, activity.getString(resId), true);
	}

	@Override
	public void showLoading(String loadingString) {
		showLoading(null, loadingString, true);
	}

	@Override
	public void showLoading(String loadingString, boolean cancelable) {
		showLoading(null, loadingString, cancelable);
	}

	@Override
	public void showLoading(String title, String loadingString) {
		showLoading(title, loadingString, true);
	}

	@Override
	public void showLoading(final String title, final String loadingString, final boolean cancelable) {
		// Every show and hide may be called from any thread. runOnUiThread runs the body at once
		// on the UI thread and posts it otherwise.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// This check runs inside the posted body, so a show queued before destory() or
				// before the page started finishing is dropped.
				if (!canShow()) {
					return;
				}
				if (loadingDialog == null) {
					loadingDialog = new ProgressDialog(activity);
				}
				loadingDialog.setTitle(title);
				// A null loadingString still shows text, namely DEFAULT_LOADING. A null title
				// shows no title.
				loadingDialog.setMessage(loadingString == null ? DEFAULT_LOADING : loadingString);
				loadingDialog.setCancelable(cancelable);
				loadingDialog.setCanceledOnTouchOutside(false);
				// BadTokenException means the page's window is already gone. The box is simply not
				// shown.
				try {
					loadingDialog.show();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void hideLoading() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dismissLoading();
			}
		});
	}

	@Override
	public void showDialog(final int dialogCode, String title, String message, DialogInterface.OnClickListener oklistener) {
		// The info is stored before posting so onCreateDialog/onPrepareDialog can find it for this
		// code. A later call with the same code replaces the title, text and OK callback.
		dialogInfos.put(dialogCode, new DialogInfo(title, message, oklistener));
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!canShow()) {
					return;
				}
				try {
					// The Activity calls onCreateDialog only the first time for a code, then
					// onPrepareDialog on every show.
					activity.showDialog(dialogCode);
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void dismissDialog1(final int id) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					activity.dismissDialog(id);
				} catch (IllegalArgumentException e) {
					// 该编号的提示框从未显示过
				}
			}
		});
	}

	/**
	 * 由页面的 onCreateDialog 调用；不是经 showDialog(int, String, String, OnClickListener)
	 * 登记的编号返回 null。
	 */
	public Dialog onCreateDialog(final int id, Bundle args) {
		DialogInfo info = dialogInfos.get(id);
		if (info == null) {
			return null;
		}
		return new AlertDialog.Builder(activity)
				.setTitle(info.title)
				.setMessage(info.message)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 读取最新登记的回调，同一编号再次显示时内容可能已更新
						DialogInfo current = dialogInfos.get(id);
						// With a null okListener, OK only closes the box.
						if (current != null && current.okListener != null) {
							current.okListener.onClick(dialog, which);
						}
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}

	/**
	 * 由页面的 onPrepareDialog 调用：同一编号的对话框被复用时刷新标题和内容。
	 */
	public void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		DialogInfo info = dialogInfos.get(id);
		// The dialog is refreshed only when it is an AlertDialog built from registered info.
		if (info != null && dialog instanceof AlertDialog) {
			AlertDialog alertDialog = (AlertDialog) dialog;
			alertDialog.setTitle(info.title);
			alertDialog.setMessage(info.message);
		}
	}

	/**
	 * 页面结束时调用：关闭加载框，之后不再显示对话框。可重复调用。
	 */
	public void destory() {
		// The flag is set first, so a showLoading already queued on the UI thread finds canShow()
		// false and does not reopen the box.
		destroyed = true;
		// On the main thread the box is dismissed at once. Otherwise the dismissal is posted like
		// hideLoading.
		if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
			dismissLoading();
		} else {
			hideLoading();
		}
	}

	private boolean canShow() {
		return !destroyed && !activity.isFinishing();
	}

	private void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			try {
				loadingDialog.dismiss();
			} catch (IllegalArgumentException e) {
				// 窗口已经不在
			}
		}
	}

	private static class DialogInfo {
		final String title;
		final String message;
		final DialogInterface.OnClickListener okListener;

		DialogInfo(String title, String message, DialogInterface.OnClickListener okListener) {
			this.title = title;
			this.message = message;
			this.okListener = okListener;
		}
	}
}
