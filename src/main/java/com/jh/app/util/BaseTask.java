package com.jh.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jh.common.app.application.AppSystem;
import com.jh.exception.JHException;

/**
 * ConcurrenceExcutor 执行的异步任务（类似 AsyncTask）：
 * prepareTask 在加入执行器时调用，doTask 在后台线程执行，之后在主线程回调：
 * 成功（isSuccess）时 success()，否则 fail(JHException)，默认再转给 fail(异常信息)。
 * cancelTask 取消后不再回调 success/fail，而是回调 cancel()。
 */
public abstract class BaseTask {


	private volatile boolean isCancel = false;
	/**
	 * Starts true, so a doTask that returns normally counts as success unless
	 * setSuccessFlag(false) was called.
	 */
	private volatile boolean successFlag = true;
	private volatile boolean finished = false;
	private volatile JHException exception;
	/** 任务所在的执行器，取消时从它的队列里移除 */
	volatile ConcurrenceExcutor excutor;

	/**
	 * 执行前的准备，在加入执行器的线程上调用
	 */
	public void prepareTask(Void... params) {
	}

	/**
	 * 在后台线程执行的任务内容，抛出异常表示失败
	 */
	public abstract void doTask() throws JHException;

	/**
	 * @return 应用的上下文
	 */
	public Context getContext() {
		return AppSystem.getInstance().getContext();
	}

	/**
	 * 成功后在主线程回调
	 */
	public void success() {
	}

	/**
	 * 失败后在主线程回调，默认把异常信息交给 fail(String)
	 */
	public void fail(JHException e) {
		fail(e == null ? null : e.getMessage());
	}

	/**
	 * 失败后在主线程回调
	 */
	public void fail(String errorMessage) {
	}

	/**
	 * 任务被取消后在主线程回调
	 */
	public void cancel() {
	}

	/**
	 * 取消任务：排队中的不再执行，执行中的不再回调 success/fail；尚未结束的任务随后回调 cancel()。
	 */
	public void cancelTask() {
		synchronized (this) {
			// Only the first cancelTask goes on.
			if (isCancel) {
				return;
			}
			isCancel = true;
			// The result was already delivered: the flag is set, but no cancel() callback follows.
			if (finished) {
				return;
			}
		}
		// Read once into a local. remove only affects waiting tasks; a running task finishes
		// doTask, and its result is then dropped by deliverResult.
		ConcurrenceExcutor owner = excutor;
		if (owner != null) {
			owner.remove(this);
		}
		Runnable onCancel = new Runnable() {
			@Override
			public void run() {
				cancel();
			}
		};
		// Runs inline on the main thread, so cancel() may happen before cancelTask returns.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			onCancel.run();
		} else {
			new Handler(Looper.getMainLooper()).post(onCancel);
		}
	}

	public boolean isCancel() {
		return isCancel;
	}

	/**
	 * doTask 没有抛出异常、也没有把标记设为 false 时为 true
	 */
	public boolean isSuccess() {
		return successFlag;
	}

	public void setSuccessFlag(boolean successFlag) {
		this.successFlag = successFlag;
	}

	public JHException getException() {
		return exception;
	}

	public void setException(JHException exception) {
		this.exception = exception;
	}

	/**
	 * 由执行器在主线程调用：未取消时回调 success 或 fail
	 */
	void deliverResult() {
		synchronized (this) {
			// A cancelled task never gets success or fail, only cancel().
			if (isCancel || finished) {
				return;
			}
			finished = true;
		}
		if (isSuccess()) {
			success();
		} else {
			// The exception is null when the flag was cleared without setting one;
			// fail(JHException) then passes a null message.
			fail(getException());
		}
	}
}
