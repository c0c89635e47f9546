package com.jh.app.util;

import com.jh.net.IUpLoadWaitTaskTimeOutLog;

/**
 * 等待回包任务的执行器（进程内单例）。应用启动时通过 setUpLoadWaitTaskTimeOutLog 设置超时日志的上报方，
 * 等待回包超时的任务经由它把 UploadErrForReq 记录写入日志。
 */
public class WaitBackTaskExcutor {

	private static WaitBackTaskExcutor instance;

	/** 超时日志的上报方，未设置时为 null */
	private volatile IUpLoadWaitTaskTimeOutLog timeOutLog;

	private WaitBackTaskExcutor() {
	}

	/**
	 * Synchronized so only one instance is ever created.
	 */
	public static synchronized WaitBackTaskExcutor getInstance() {
		if (instance == null) {
			instance = new WaitBackTaskExcutor();
		}
		return instance;
	}

	/**
	 * 设置超时日志的上报方，后设置的替换先设置的
	 */
	public void setUpLoadWaitTaskTimeOutLog(IUpLoadWaitTaskTimeOutLog log) {
		this.timeOutLog = log;
	}
}
