package com.jh.app.taskcontrol.task;

import com.jh.app.taskcontrol.JHBaseTask;

/**
 * 延后执行的任务：JHTaskExecutor 等主线程处理完当前已排队的消息（例如 Application 的
 * attachBaseContext/onCreate 启动流程）后才把它放进队列，适合启动时的初始化工作。
 * doTask 仍在后台线程执行，success/fail 在主线程回调。
 */
public abstract class DelayTask extends JHBaseTask {

	/**
	 * Only the type matters: JHTaskExecutor.addTask checks instanceof DelayTask.
	 */
	public DelayTask() {
		super();
	}
}
