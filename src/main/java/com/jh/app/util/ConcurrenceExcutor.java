package com.jh.app.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jh.exception.JHException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * BaseTask 的并发执行器：任务按加入顺序排队，最多同时执行 maxCount 个；
 * doTask 在后台线程执行，结果在主线程回调。getInstance() 是全局共用的执行器，
 * 也可以 new 一个自己的（例如并发数为 1 时任务串行执行）。
 */
public class ConcurrenceExcutor {

	private static final String TAG = "ConcurrenceExcutor";
	/** 全局执行器的并发数 */
	private static final int DEFAULT_COUNT = 5;

	private static volatile ConcurrenceExcutor instance;

	private final int maxCount;
	private final LinkedList<BaseTask> waiting = new LinkedList<BaseTask>();
	private final List<BaseTask> running = new ArrayList<BaseTask>();
	private final ExecutorService threads;

	/**
	 * @param count 同时执行的任务数，小于 1 时按 1
	 */
	public ConcurrenceExcutor(int count) {
		// 0 or -3 become 1, so tasks then run one at a time in order.
		this.maxCount = Math.max(1, count);
		// Threads are created on demand and reused once idle. They are daemon threads.
		threads = Executors.newCachedThreadPool(new ThreadFactory() {
			private int number;

			@Override
			public synchronized Thread newThread(Runnable r) {
				Thread thread = new Thread(r, "ConcurrenceExcutor-" + (++number));
				thread.setDaemon(true);
				return thread;
			}
		});
	}

	/**
	 * Double-checked locking over a volatile field.
	 */
	public static ConcurrenceExcutor getInstance() {
		if (instance == null) {
			synchronized (ConcurrenceExcutor.class) {
				if (instance == null) {
					instance = new ConcurrenceExcutor(DEFAULT_COUNT);
				}
			}
		}
		return instance;
	}

	/**
	 * 加到队列末尾
	 */
	public void appendTask(BaseTask task) {
		submit(task, false);
	}

	/**
	 * 加到队列末尾，同 appendTask
	 */
	public void addTask(BaseTask task) {
		submit(task, false);
	}

	/**
	 * 插到队列最前面，空出位置时最先执行
	 */
	public void addTaskFirst(BaseTask task) {
		submit(task, true);
	}

	/**
	 * 同一类的任务已在排队或执行时不再加入，否则加到队列末尾
	 */
	public void executeTaskIfNotExist(BaseTask task) {
		if (task == null) {
			return;
		}
		synchronized (this) {
			// Compares the exact runtime class, so a subclass counts as different.
			if (hasSameClass(waiting, task) || hasSameClass(running, task)) {
				return;
			}
		}
		submit(task, false);
	}

	/**
	 * 清空队列并取消所有排队和执行中的任务
	 */
	public void clearall() {
		List<BaseTask> all;
		synchronized (this) {
			// Snapshot under the lock, then cancelTask runs outside it, since cancelTask calls
			// remove, which takes the lock. Running tasks leave running only when their worker
			// ends.
			all = new ArrayList<BaseTask>(waiting);
			all.addAll(running);
			waiting.clear();
		}
		for (BaseTask task : all) {
			task.cancelTask();
		}
	}

	/**
	 * 从等待队列里移除（任务取消时调用）
	 */
	synchronized void remove(BaseTask task) {
		waiting.remove(task);
	}

	private void submit(BaseTask task, boolean first) {
		// A cancelled task can never be submitted again.
		if (task == null || task.isCancel()) {
			return;
		}
		synchronized (this) {
			if (waiting.contains(task) || running.contains(task)) {
				return;
			}
		}
		// prepareTask runs outside the lock on the caller's thread. State is checked again
		// afterwards, because the task may have been cancelled or added meanwhile.
		task.prepareTask();
		synchronized (this) {
			if (task.isCancel() || waiting.contains(task) || running.contains(task)) {
				return;
			}
			// Set before queuing so cancelTask can remove the task from this executor.
			task.excutor = this;
			if (first) {
				waiting.addFirst(task);
			} else {
				waiting.addLast(task);
			}
			scheduleNext();
		}
	}

	/**
	 * The caller must hold the executor lock.
	 */
	private void scheduleNext() {
		while (running.size() < maxCount && !waiting.isEmpty()) {
			BaseTask task = waiting.removeFirst();
			running.add(task);
			threads.execute(new Worker(task));
		}
	}

	private static boolean hasSameClass(List<BaseTask> tasks, BaseTask task) {
		for (BaseTask t : tasks) {
			if (t.getClass() == task.getClass()) {
				return true;
			}
		}
		return false;
	}

	private class Worker implements Runnable {
		private final BaseTask task;

		Worker(BaseTask task) {
			this.task = task;
		}

		@Override
		public void run() {
			try {
				// The task was cancelled after leaving the queue; no result is posted, and
				// cancel() was already sent.
				if (task.isCancel()) {
					return;
				}
				try {
					task.doTask();
				} catch (JHException e) {
					task.setException(e);
					task.setSuccessFlag(false);
				} catch (RuntimeException e) {
					Log.e(TAG, "task " + task.getClass().getName() + " failed", e);
					// Wrapped so fail always receives a JHException.
					task.setException(new JHException(e));
					task.setSuccessFlag(false);
				}
			} finally {
				// The slot is freed before the result is posted, so the next task does not wait on
				// the main thread.
				synchronized (ConcurrenceExcutor.this) {
					running.remove(task);
					scheduleNext();
				}
			}
			// Posted even if cancelled meanwhile; deliverResult drops it.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					task.deliverResult();
				}
			});
		}
	}
}
