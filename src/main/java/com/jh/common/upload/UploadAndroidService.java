package com.jh.common.upload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.comuploadinterface.constants.UploadConstants;

/**
 * 上传服务：每次启动（extra params_upload_type）把对应上传业务排队的任务取出，交给自己的串行执行器，
 * 一次只上传一个文件（UploadMultipartService 的读缓冲是所有任务共用的）。
 */
public class UploadAndroidService extends Service {

	/**
	 * One worker thread, so the drained tasks run one after another.
	 */
	private final ConcurrenceExcutor excutor = new ConcurrenceExcutor(1);

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The intent can be null, and any type other than OkHttpStream drains nothing.
		Object type = intent == null ? null : intent.getSerializableExtra("params_upload_type");
		if (type == UploadConstants.UploadType.OkHttpStream) {
			BaseTask task;
			while ((task = UploadMultipartService.getInstance().getTaskQueue().poll()) != null) {
				excutor.appendTask(task);
			}
		}
		// The service is not restarted after being killed. Tasks still waiting are not resumed
		// here.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
