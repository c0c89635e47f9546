package com.jh.app.taskcontrol.task;

import com.jh.app.taskcontrol.JHBaseTask;

/**
 * 立即执行的任务：JHTaskExecutor 不让它排队，加入后马上在新的后台线程执行 doTask，
 * success/fail 在主线程回调。
 */
public abstract class ImmediateTask extends JHBaseTask {

	/**
	 * Only the type matters: addTask checks instanceof ImmediateTask and skips the MAX_RUNNING
	 * limit.
	 */
	public ImmediateTask() {
		super();
	}
}
