package com.jh.common.upload;

import com.jh.app.util.BaseTask;
import com.jh.exception.JHException;

/**
 * 失败重试的任务：在自己的 doTask 里执行被包装任务的 doTask，失败（抛出异常或成功标记为 false）时
 * 间隔 retryInterval 毫秒重试，最多 RETRY_TIMES 次（含第一次）；最后一次的结果就是本任务的结果。
 * 被取消后不再重试。
 */
public abstract class IRetryTask extends BaseTask {

	private static final int RETRY_TIMES = 3;

	protected BaseTask task;
	private int retryInterval = 0;

	public IRetryTask(BaseTask task) {
		this.task = task;
	}

	public void setRetryInterval(int retryInterval) {
		this.retryInterval = retryInterval;
	}

	@Override
	public void doTask() throws JHException {
		for (int i = 1; ; i++) {
			JHException error = null;
			// Reset before each attempt, so a false flag left by the previous try cannot fail this
			// one.
			task.setSuccessFlag(true);
			try {
				task.doTask();
			} catch (JHException e) {
				error = e;
			}
			if (error == null && task.isSuccess()) {
				return;
			}
			if (error == null) {
				// When the task failed without throwing, its own exception is used, or a generic
				// one if it has none.
				error = task.getException() != null ? task.getException() : new JHException("task failed");
			}
			// After the third failure, or once either task is cancelled, the last error is thrown
			// without another sleep.
			if (i >= RETRY_TIMES || isCancel() || task.isCancel()) {
				throw error;
			}
			try {
				Thread.sleep(retryInterval);
			} catch (InterruptedException e) {
				throw error;
			}
		}
	}

	@Override
	public void cancelTask() {
		task.cancelTask();
		super.cancelTask();
	}
}
