package com.jh.common.upload;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.exception.JHException;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传服务的任务：进度和结果在主线程回调 listener，文件标识为 id（有时）或本地路径；
 * 结束时从所属服务的任务列表中移除。子类做上传，并给出成功时交回的结果
 */
abstract class UploadTaskBase<L extends UploadListener> extends BaseTask {

	/**
	 * 一个上传服务的任务列表
	 */
	static class Tasks {

		/**
		 * Bound to the main looper, so every listener callback below runs on the UI thread.
		 */
		final Handler handler = new Handler(Looper.getMainLooper());
		private final List<UploadTaskBase<?>> list = new ArrayList<UploadTaskBase<?>>();

		void add(UploadTaskBase<?> task) {
			synchronized (list) {
				list.add(task);
			}
			// Listed before it is submitted, so cancelAll can still reach a task that starts
			// running at once.
			ConcurrenceExcutor.getInstance().addTask(task);
		}

		private void remove(UploadTaskBase<?> task) {
			synchronized (list) {
				list.remove(task);
			}
		}

		/**
		 * 取消所有上传，被取消的任务不再回调
		 */
		void cancelAll() {
			List<UploadTaskBase<?>> all;
			synchronized (list) {
				// Copied and cleared under the lock, then cancelled outside it, so cancelTask
				// never runs while the list is locked.
				all = new ArrayList<UploadTaskBase<?>>(list);
				list.clear();
			}
			for (UploadTaskBase<?> task : all) {
				task.cancelTask();
			}
		}
	}

	private final Tasks tasks;
	protected final String filePath;
	protected final L listener;
	private final String fileTag;

	UploadTaskBase(Tasks tasks, String filePath, String id, L listener) {
		this.tasks = tasks;
		this.filePath = filePath;
		this.listener = listener;
		// A null or empty id falls back to the local path.
		this.fileTag = TextUtils.isEmpty(id) ? filePath : id;
	}

	protected void postProgress(final long allSize, final long uploadedSize) {
		if (listener == null) {
			return;
		}
		tasks.handler.post(new Runnable() {
			@Override
			public void run() {
				// Checked again on the main thread, so progress posted before a cancel is dropped.
				if (!isCancel()) {
					listener.setUpAllSize(allSize);
					listener.setUploadedSize(uploadedSize);
				}
			}
		});
	}

	/**
	 * 成功后在主线程把结果交给 listener
	 */
	protected abstract void deliver(String fileTag);

	@Override
	public void success() {
		// Removed even when there is no listener, so finished tasks never stay in the list.
		tasks.remove(this);
		if (listener != null) {
			deliver(fileTag);
		}
	}

	@Override
	public void fail(JHException e) {
		tasks.remove(this);
		if (listener != null) {
			listener.failed(fileTag, e);
		}
	}
}
