package com.jh.app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程池中执行 Runnable
 */
public class RunnableExecutor {

	private static RunnableExecutor instance;

	/**
	 * A cached pool: each runnable without an idle thread gets a new one, with no upper bound.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool();

	private RunnableExecutor() {
	}

	public static synchronized RunnableExecutor getInstance() {
		if (instance == null) {
			instance = new RunnableExecutor();
		}
		return instance;
	}

	public void executeTask(Runnable runnable) {
		executor.execute(runnable);
	}
}
