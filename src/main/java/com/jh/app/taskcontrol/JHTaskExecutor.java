package com.jh.app.taskcontrol;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jh.app.taskcontrol.task.DelayTask;
import com.jh.app.taskcontrol.task.ImmediateTask;
import com.jh.exception.JHException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 全局的任务执行器（单例）。任务按优先级（getPriority，大的先）排队，最多同时执行 MAX_RUNNING 个，
 * doTask 在后台线程执行，success/fail 在主线程回调。
 * <ul>
 * <li>有目标（getmTaskTraget）的任务：同一目标同时执行的数量不超过 getmTaskTragetCount；
 * isCanMulInvoked 为 false 时，同一目标已有任务在排队或执行，新任务被忽略；</li>
 * <li>DelayTask：等主线程处理完当前的消息（如 Application 的启动流程）后才进入队列；</li>
 * <li>ImmediateTask：不排队，立即在新线程执行。</li>
 * </ul>
 */
public class JHTaskExecutor {

	private static final String TAG = "JHTaskExecutor";
	/** 同时执行的任务数 */
	private static final int MAX_RUNNING = 5;

	private static volatile JHTaskExecutor instance;

	private final LinkedList<JHBaseTask> waiting = new LinkedList<JHBaseTask>();
	private final List<JHBaseTask> running = new ArrayList<JHBaseTask>();
	/**
	 * MAX_RUNNING only limits queued tasks. ImmediateTasks add threads beyond it. The threads are
	 * daemon threads.
	 */
	private final ExecutorService threads = Executors.newCachedThreadPool(new ThreadFactory() {
		private int count;

		@Override
		public synchronized Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "JHTaskExecutor-" + (++count));
			thread.setDaemon(true);
			return thread;
		}
	});

	private JHTaskExecutor() {
	}

	/**
	 * Double-checked locking; the field is volatile so other threads never see a partly built
	 * instance.
	 */
	public static JHTaskExecutor getInstance() {
		if (instance == null) {
			synchronized (JHTaskExecutor.class) {
				if (instance == null) {
					instance = new JHTaskExecutor();
				}
			}
		}
		return instance;
	}

	/**
	 * 按优先级加入队列
	 */
	public void addTask(final JHBaseTask task) {
		if (task == null) {
			return;
		}
		if (task instanceof ImmediateTask) {
			startNow(task);
		} else if (task instanceof DelayTask) {
			// Posting defers the enqueue until messages already queued on the main looper are
			// handled, even when called from the main thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					enqueue(task, false);
				}
			});
		} else {
			enqueue(task, false);
		}
	}

	/**
	 * 插到队列最前面
	 * 
	 * @param immediately true 时不排队，立即在新线程执行
	 */
	public void addTaskFirst(JHBaseTask task, boolean immediately) {
		if (task == null) {
			return;
		}
		if (immediately) {
			// Bypasses priority, target limits and MAX_RUNNING.
			startNow(task);
		} else {
			enqueue(task, true);
		}
	}

	/**
	 * 从等待队列里移除（任务取消时调用）
	 */
	synchronized void remove(JHBaseTask task) {
		waiting.remove(task);
	}

	private synchronized void enqueue(JHBaseTask task, boolean first) {
		// Finished includes cancelled, so a cancelled task can never be re-added. The same
		// instance is never queued twice.
		if (task.isFinished() || waiting.contains(task) || running.contains(task)) {
			return;
		}
		String target = task.getmTaskTraget();
		// Counts both waiting and running tasks. This rule applies only when a target is set.
		if (target != null && !task.isCanMulInvoked() && countTarget(waiting, target) + countTarget(running, target) > 0) {
			return;
		}
		if (first) {
			waiting.addFirst(task);
		} else {
			// Inserts after every task of equal or higher priority, so equal priorities keep FIFO
			// order. With waiting priorities [10, 10, 0], a new 10 or 5 goes before the 0, and a
			// new 20 goes first. If nothing is lower, add appends at the end.
			int priority = task.getPriority();
			ListIterator<JHBaseTask> it = waiting.listIterator();
			while (it.hasNext()) {
				if (it.next().getPriority() < priority) {
					// Steps back so add inserts before the lower-priority task.
					it.previous();
					break;
				}
			}
			it.add(task);
		}
		scheduleNext();
	}

	private synchronized void startNow(JHBaseTask task) {
		if (task.isFinished() || running.contains(task)) {
			return;
		}
		// The task may already be waiting; it is removed so it does not run a second time.
		waiting.remove(task);
		start(task);
	}

	/**
	 * 有空位时启动排在最前、目标未满的任务
	 */
	private void scheduleNext() {
		// The caller must hold the executor lock, because waiting and running are plain lists.
		// Tasks whose target is full are skipped and keep their place, so a later task can run.
		while (running.size() < MAX_RUNNING) {
			JHBaseTask next = null;
			Iterator<JHBaseTask> it = waiting.iterator();
			while (it.hasNext()) {
				JHBaseTask task = it.next();
				String target = task.getmTaskTraget();
				int limit = task.getmTaskTragetCount();
				// A limit of 0 or less means no per-target limit.
				if (target == null || limit <= 0 || countTarget(running, target) < limit) {
					it.remove();
					next = task;
					break;
				}
			}
			if (next == null) {
				return;
			}
			start(next);
		}
	}

	private void start(JHBaseTask task) {
		// The slot is counted before the worker starts, so the next scheduleNext sees it as taken.
		running.add(task);
		threads.execute(new Worker(task));
	}

	private static int countTarget(List<JHBaseTask> tasks, String target) {
		int count = 0;
		for (JHBaseTask task : tasks) {
			if (target.equals(task.getmTaskTraget())) {
				count++;
			}
		}
		return count;
	}

	private class Worker implements Runnable {
		private final JHBaseTask task;

		Worker(JHBaseTask task) {
			this.task = task;
		}

		@Override
		public void run() {
			boolean isSuccess = false;
			String errorMessage = null;
			try {
				// The task was cancelled after leaving the queue; cancel already posted fail. The
				// outer finally still frees the slot.
				if (task.isCancelled()) {
					return;
				}
				task.workThread = Thread.currentThread();
				try {
					task.doTask();
					isSuccess = true;
				} catch (JHException e) {
					// Only JHException and RuntimeException are turned into fail. For other
					// throwables the slot is freed, but no result is posted.
					errorMessage = e.getMessage();
				} catch (RuntimeException e) {
					Log.e(TAG, "task " + task.getClass().getName() + " failed", e);
					errorMessage = e.getMessage();
				} finally {
					task.workThread = null;
					// 清掉取消时可能留下的中断标记，线程还要复用
					Thread.interrupted();
				}
			} finally {
				// The slot is freed before the result is posted, so the next task does not wait on
				// the main thread.
				synchronized (JHTaskExecutor.this) {
					running.remove(task);
					scheduleNext();
				}
			}
			final boolean result = isSuccess;
			final String message = errorMessage;
			// Posted even if the task was cancelled meanwhile; deliverResult drops it.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					task.deliverResult(result, message);
				}
			});
		}
	}
}
