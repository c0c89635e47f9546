package com.jh.app.taskcontrol;

import android.os.Handler;
import android.os.Looper;

import com.jh.exception.JHException;

/**
 * JHTaskExecutor 执行的任务基类：doTask 在后台线程执行，之后在主线程回调 success() 或 fail(错误信息)。
 * cancel 后不再回调 success，而是通知取消监听，并以 "canceltaskexcepiton" 回调 fail。
 */
public abstract class JHBaseTask {

	/** 任务被取消时传给 fail 的信息 */
	private static final String CANCEL_MESSAGE = "canceltaskexcepiton";


	/**
	 * Volatile because these fields are read on worker threads and written from any thread.
	 */
	private volatile boolean cancelled = false;
	private volatile boolean finished = false;
	/** 正在执行 doTask 的线程，未执行时为 null */
	volatile Thread workThread;
	private ITaskCancel cancelListener;

	/**
	 * 在后台线程执行的任务内容，失败时抛出异常，异常信息交给 fail
	 */
	public abstract void doTask() throws JHException;

	/**
	 * doTask 正常结束后在主线程回调
	 */
	public void success() {
	}

	/**
	 * doTask 抛出异常或任务被取消后在主线程回调
	 */
	public void fail(String errorMessage) {
	}

	/**
	 * 排队时的优先级，数值大的先执行
	 */
	protected int getPriority() {
		return 0;
	}

	/**
	 * 同一目标（getmTaskTraget）已在排队或执行时，是否还能再加入新任务
	 */
	protected boolean isCanMulInvoked() {
		return true;
	}

	/**
	 * 同一目标最多同时执行的任务数，0 表示不限
	 */
	protected int getmTaskTragetCount() {
		return 0;
	}

	/**
	 * 任务目标，null 表示不按目标限制
	 */
	protected String getmTaskTraget() {
		return null;
	}

	/**
	 * 回调已完成（或已取消）时为 true
	 */
	public boolean isFinished() {
		return finished;
	}

	boolean isCancelled() {
		return cancelled;
	}

	/**
	 * 取消任务：还在排队的不再执行，正在执行的不再回调 success；
	 * 随后在主线程通知取消监听并回调 fail("canceltaskexcepiton")。
	 * 
	 * @param mayInterruptIfRunning 是否中断正在执行 doTask 的线程
	 */
	public void cancel(boolean mayInterruptIfRunning) {
		synchronized (this) {
			// Check and set happen under the lock, so cancel and deliverResult decide exactly
			// once. Whichever marks finished first wins, and the other returns.
			if (finished || cancelled) {
				return;
			}
			cancelled = true;
			// finished is set as well, so enqueue ignores the task from this moment on.
			finished = true;
		}
		JHTaskExecutor.getInstance().remove(this);
		// Read once into a local, because the worker may clear the field between the null check
		// and interrupt.
		Thread thread = workThread;
		if (mayInterruptIfRunning && thread != null) {
			thread.interrupt();
		}
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// The listener is notified before fail, and both run on the main thread.
				ITaskCancel listener = cancelListener;
				if (listener != null) {
					listener.cancel(JHBaseTask.this);
				}
				fail(CANCEL_MESSAGE);
			}
		});
	}

	public void setCancelListener(ITaskCancel cancelListener) {
		this.cancelListener = cancelListener;
	}

	/**
	 * 由执行器在主线程调用：未取消时标记完成并回调 success 或 fail
	 */
	void deliverResult(boolean isSuccess, String errorMessage) {
		synchronized (this) {
			// A cancelled task never gets success or fail from here; cancel already delivered its
			// own fail.
			if (cancelled || finished) {
				return;
			}
			finished = true;
		}
		if (isSuccess) {
			success();
		} else {
			fail(errorMessage);
		}
	}

	static void runOnMainThread(Runnable runnable) {
		// Runs inline on the main thread, so callbacks can happen before the caller returns.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			new Handler(Looper.getMainLooper()).post(runnable);
		}
	}

	/**
	 * 任务被取消时的监听
	 */
	public interface ITaskCancel {
		void cancel(JHBaseTask task);
	}
}
