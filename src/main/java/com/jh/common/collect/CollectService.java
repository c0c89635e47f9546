package com.jh.common.collect;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.collect.db.CollectDBHelper;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.JHIOException;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 采集数据上传服务：应用启动时启动，每 UPLOAD_INTERVAL 把采集库中的记录分批上传到
 * CollectConfig.getUploadAddress()，上传成功的记录从库中删除，失败的留到下一次。没有配置上传地址时立即结束。
 * <p>
 * 上传内容为 JSON 数组，每项 {"type": 记录类型, "data": 记录内容}，以 POST 发送。
 */
public class CollectService extends Service {

	private static final String TAG = "CollectService";

	/** 上传间隔：10 分钟 */
	private static final long UPLOAD_INTERVAL = 10 * 60 * 1000;
	/** 每次请求上传的记录数 */
	private static final int BATCH_SIZE = 50;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean started = false;

	private final Runnable uploadRunnable = new Runnable() {
		@Override
		public void run() {
			JHTaskExecutor.getInstance().addTask(new UploadTask(getApplicationContext()));
			handler.postDelayed(this, UPLOAD_INTERVAL);
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (CollectConfig.getUploadAddress() == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		if (!started) {
			started = true;
			handler.post(uploadRunnable);
		}
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(uploadRunnable);
		started = false;
		super.onDestroy();
	}

	/**
	 * 上传一次采集库中的全部记录（同一时间只有一个在执行；没有上传地址时不做任何事）
	 */
	public static class UploadTask extends JHBaseTask {

		private static final AtomicBoolean running = new AtomicBoolean(false);

		private final Context context;

		public UploadTask(Context context) {
			this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}

		@Override
		public void doTask() throws JHException {
			String url = CollectConfig.getUploadAddress();
			if (url == null || !running.compareAndSet(false, true)) {
				return;
			}
			try {
				CollectDBHelper db = CollectDBHelper.getInstance(context);
				while (true) {
					List<CollectDBHelper.CollectRecord> records = db.queryRecords(BATCH_SIZE);
					if (records.isEmpty()) {
						break;
					}
					new JHHttpClient().request(url, toJson(records));
					db.delete(records);
					if (records.size() < BATCH_SIZE) {
						break;
					}
				}
			} catch (JHIOException e) {
				// 无网络、服务器出错：记录保留到下一次
				Log.w(TAG, "upload collect data failed: " + e.getMessage());
			} finally {
				running.set(false);
			}
		}

		private static String toJson(List<CollectDBHelper.CollectRecord> records) {
			JsonArray array = new JsonArray();
			for (CollectDBHelper.CollectRecord record : records) {
				JsonObject item = new JsonObject();
				item.addProperty("type", record.getType());
				try {
					item.add("data", JsonParser.parseString(record.getContent()));
				} catch (RuntimeException e) {
					item.addProperty("data", record.getContent());
				}
				array.add(item);
			}
			return array.toString();
		}
	}
}
