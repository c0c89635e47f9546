package com.jh.app.taskcontrol.task;

import com.jh.app.taskcontrol.JHBaseTask;

/**
 * 前台任务：和界面直接相关，排队时优先于普通任务。
 * 同一目标（getmTaskTraget，默认是类名）同时最多执行 getmTaskTragetCount 个，多出的排队等候；
 * isCanMulInvoked 返回 false 时，同一目标已有任务在排队或执行，新加入的任务被忽略。
 */
public abstract class ForeGroundTask extends JHBaseTask {

	public ForeGroundTask() {
		super();
	}

	@Override
	protected int getPriority() {
		// 10 runs ahead of the base priority 0, which DelayTask and plain tasks keep.
		return 10;
	}

	/**
	 * 同一目标已有任务时是否还能再加入，默认不能
	 */
	@Override
	protected boolean isCanMulInvoked() {
		return false;
	}

	/**
	 * 同一目标同时执行的任务数，默认 1 个
	 */
	@Override
	protected int getmTaskTragetCount() {
		return 1;
	}

	/**
	 * 任务目标，默认按任务类区分
	 */
	@Override
	protected String getmTaskTraget() {
		// All instances of one subclass share a target, so by default a second instance is dropped
		// while one is queued or running.
		return getClass().getName();
	}
}
