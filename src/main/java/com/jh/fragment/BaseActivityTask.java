package com.jh.fragment;

import com.jh.app.util.BaseTask;

/**
 * 在 BaseActivity 中执行的任务：执行前显示加载框，结束或取消后关闭；失败时提示失败信息。
 */
public abstract class BaseActivityTask extends BaseTask {

	protected BaseActivity activity;

	private String loadingMessage;

	/**
	 * @param activity 执行任务的界面
	 * @param loadingMessage 执行时加载框中的文字
	 */
	public BaseActivityTask(BaseActivity activity, String loadingMessage) {
		this.activity = activity;
		this.loadingMessage = loadingMessage;
	}

	@Override
	public void prepareTask(Void... params) {
		super.prepareTask(params);
		// No dialog on a finishing activity. The hide calls below always run, because
		// dismissLoading does nothing when no dialog is showing.
		if (!activity.isDestory()) {
			activity.showLoading(loadingMessage);
		}
	}

	@Override
	public void success() {
		activity.hideLoading();
		super.success();
	}

	@Override
	public void fail(String message) {
		activity.hideLoading();
		if (!activity.isDestory()) {
			activity.showToast(message);
		}
		super.fail(message);
	}

	/**
	 * 任务被取消时关闭加载框。
	 */
	@Override
	public void cancel() {
		activity.hideLoading();
		super.cancel();
	}
}
