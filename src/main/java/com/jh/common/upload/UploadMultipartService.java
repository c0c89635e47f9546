/*
 * Uploads a local file to the file server in sequential chunks over OkHttp, resuming from progress
 * stored in UploadDBCache. executeUploadTask registers a task in taskMap and taskQueue and starts
 * UploadAndroidService. syncRetryUploadTask instead runs a task on the calling thread through a
 * retry wrapper. UploadTask.doTask sends one POST per chunk, and each reply gives either the
 * server path for the next chunk or, at the end, the download URL. Progress and final results go
 * as Messages to a main-looper Handler, which notifies the task's listener and every global
 * listener and marks the record in UploadDBCache.
 */
package com.jh.common.upload;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;
import com.jh.comuploadinterface.constants.UploadConstants;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetworkUtils;
import com.jh.network.netconent.JHOkHttpClient;
import com.jh.umenginterface.constants.UmengOutConstant;
import com.jh.umenginterface.interfaces.UmengInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

import org.apache.http.client.methods.HttpPost;

/**
 * 分片上传业务
 */
public class UploadMultipartService {

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static UploadMultipartService instance;
	/**
	 * Default chunk endpoint. A task uses it unless its own URL is non-empty, and chunks after the
	 * first are posted to it with "?fileUrl=" and the server path appended.
	 */
	private String UPLOAD_SERVICE_URL = AddressConfig.getInstance()
			.getFileServerAddress()
			+ "Pelmedor.JAP.BaseApp.FileServer.UI/FileManage/UploadFile";

	/**
	 * Sent as the content type of every chunk, although the body is raw file bytes.
	 */
	public static final MediaType MEDIA_TYPE_MARKDOWN = MediaType
			.parse("application/json; charset=utf-8");

	/**
	 * Default prefix for a finished file's URL; the URL-encoded server path is appended to it.
	 */
	private String DownloadPREFIX = AddressConfig.getInstance()
			.getFileServerAddress()
			+ "Pelmedor.JAP." + "BaseApp.FileServer.UI/FileManage/GetFile?fileURL=";
	/**
	 * Shared by all tasks: executeUploadTask replaces it every time, and syncRetryUploadTask
	 * creates it only when it is still null.
	 */
	private OkHttpClient client;

	/**
	 * Keyed by local file path. An entry leaves when the task is stopped, when all tasks are
	 * cancelled, or when the handler receives the task's final result.
	 */
	private Map<String, BaseTask> taskMap = new HashMap<String, BaseTask>(0);
	/**
	 * Capped at 100 tasks; executeUploadTask uses offer, which returns false instead of blocking
	 * when the queue is full.
	 */
	private BlockingQueue<BaseTask> taskQueue = new LinkedBlockingQueue<BaseTask>(
			100);
	/**
	 * Bundle keys for the progress sizes. The handler reads the sizes from the task fields, not
	 * from these entries.
	 */
	private final String UPLOADEDSIZESTRING = "uploadedSize";
	private final String AllSIZESTRING = "allFileSize";
	private static final int maxBufferSize = 30 * 1024 * 1024;
	/**
	 * The chunk buffer, the last read count and the byte count of the current chunk all belong to
	 * the singleton, not to a task, so doTask holds uploadLock while it uses them.
	 */
	byte[] buf;
	int readLength;
	int readed;
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Every sender in this class is an UploadTask that puts itself in obj.
			UploadTask task = (UploadTask) msg.obj;
			long uploadedSize = task.uploadedSize;
			long allFileSize = task.allSize;
			Bundle bundle = msg.getData();
			boolean progresss = false;
			if (bundle != null) {
				// Only updateProcess sets this flag. success() and fail() leave it unset, so their
				// messages take the final-result branch.
				progresss = bundle.getBoolean("progresss", false);
			}
			// A cancelled task produces no callback at all.
			if (!task.isCancel()) {
				String upLoadPath = null;
				if (!progresss) {
					if (task.isSuccess()) {
						if (bundle != null) {
							upLoadPath = bundle.getString("uploadPath");
						}
						// Drops the finished task from taskMap and taskQueue under its tag before
						// listeners run.
						removeUploadCache(getFileTag(task));
						if (task.listener != null) {
							task.listener.success(getFileTag(task),
									upLoadPath);
						}
						// Locking on the list makes add, remove and setListener from other threads
						// wait until the dispatch ends.
						synchronized (globalListeners) {
							for (GlobalUploadListener globalListener : globalListeners) {
								if (globalListener != null) {
									globalListener.success(getFileTag(task),
											upLoadPath);
								}
							}
						}
						// The database record is found by GUID when there is one, otherwise by
						// path, the same rule getFileTag uses.
						if (!TextUtils.isEmpty(task.GUID)) {
							UploadDBCache.getInstance(
									AppSystem.getInstance().getContext())
									.setSuccess(task.GUID);
						} else {
							UploadDBCache.getInstance(
									AppSystem.getInstance().getContext())
									.setSuccessByPath(task.filePath);
						}
					} else {
						removeUploadCache(getFileTag(task));
						if (task.listener != null) {
							task.listener.failed(getFileTag(task),
									task.getException());
						}
						synchronized (globalListeners) {
							for (GlobalUploadListener globalListener : globalListeners) {
								if (globalListener != null) {
									globalListener.failed(getFileTag(task),
											task.getException());
								}
							}
						}
						if (!TextUtils.isEmpty(task.GUID)) {
							UploadDBCache.getInstance(
									AppSystem.getInstance().getContext())
									.setFailed(task.GUID);
						} else {
							UploadDBCache.getInstance(
									AppSystem.getInstance().getContext())
									.setFailedByPath(task.filePath);
						}
					}
				} else {
					// The sizes were read from the task when the message was handled, so they can
					// already include bytes of the next chunk being written on the upload thread.
					if (task.listener != null) {
						task.listener.setUpAllSize(allFileSize);
						task.listener.setUploadedSize(uploadedSize);
					}
					synchronized (globalListeners) {

						for (GlobalUploadListener globalListener : globalListeners) {
							if (globalListener != null) {
								globalListener.setUpAllSize(getFileTag(task),
										allFileSize);
								globalListener.setUploadedSize(
										getFileTag(task), uploadedSize);
							}
						}
					}
				}
			}
		};
	};
	private List<GlobalUploadListener> globalListeners = new ArrayList<GlobalUploadListener>();

	private UploadMultipartService() {

	}

	public static UploadMultipartService getInstance() {
		if (instance == null) {
			instance = new UploadMultipartService();
		}
		return instance;
	}

	public void executeUploadTask(String uploadUrl, String downloadUrl,
			String filePath, String fileName, UploadListener listener) {
		// Both URLs are switched to https before the task stores them.
		uploadUrl = NetworkUtils.replaceHttpToHttps(uploadUrl);
		downloadUrl = NetworkUtils.replaceHttpToHttps(downloadUrl);
		client = new JHOkHttpClient().getClient();
		UploadTask task = new UploadTask(filePath, fileName, listener);
		task.setUPLOAD_SERVICE_URL(uploadUrl);
		task.setDownloadPREFIX(downloadUrl);
		isFirstUpload = true;
		// Records the path with no URL and zero bytes uploaded before the task is queued.
		UploadDBCache
				.getInstance(AppSystem.getInstance().getContext())
				.updateUploadProcess(null, filePath, null, 0);
		taskMap.put(filePath, task);
		taskQueue.offer(task);
		// 启动UploadService
		Intent intent = new Intent(AppSystem.getInstance().getContext(),
				UploadAndroidService.class);
		// Tells the service which upload implementation to run for the queued tasks.
		intent.putExtra("params_upload_type",
				UploadConstants.UploadType.OkHttpStream);
		AppSystem.getInstance().getContext().startService(intent);
	}

	public BlockingQueue<BaseTask> getTaskQueue() {
		return taskQueue;
	}

	/**
	 * Replaces every registered global listener with this one.
	 */
	public void setListener(GlobalUploadListener listener) {
		synchronized (globalListeners) {
			globalListeners.clear();
			globalListeners.add(listener);
		}
	}

	public void addListener(GlobalUploadListener listener) {
		synchronized (globalListeners) {
			globalListeners.add(listener);
		}
	}

	public void removeListener(GlobalUploadListener listener) {
		synchronized (globalListeners) {
			globalListeners.remove(listener);
		}

	}

	public void syncRetryUploadTask(String filePath, String fileName,
			String GUID, final UploadListener listener) {
		final UploadTask task = new UploadTask(filePath, fileName, listener,
				GUID);
		final AdvanceUploadTask advanceUploadTask = new AdvanceUploadTask(task);
		if (client == null) {
			client = new JHOkHttpClient().getClient();
		}
		// Runs the whole upload on the caller's thread and blocks until it ends. Retrying is left
		// to IRetryTask.
		advanceUploadTask.doTask();

		long threadId = Thread.currentThread().getId();
		// The listener always runs on the main thread: directly when the caller is already there,
		// otherwise through a posted Runnable.
		if (threadId == Looper.getMainLooper().getThread().getId()) {
			if (!advanceUploadTask.isCancel()) {
				if (advanceUploadTask.isSuccess()) {
					listener.success(getFileTag(task), task.resultUrl);
				} else {
					listener.failed(getFileTag(task),
							advanceUploadTask.getException());
				}
			}
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (!advanceUploadTask.isCancel()) {
						if (advanceUploadTask.isSuccess()) {
							listener.success(getFileTag(task), task.resultUrl);
						} else {
							listener.failed(getFileTag(task),
									advanceUploadTask.getException());
						}
					}
				}
			});
		}
	}

	/**
	 * Clears the queue first so no waiting task starts, then cancels every known task, including
	 * one already uploading.
	 */
	public synchronized void cancelAll() {
		taskQueue.clear();
		Collection<BaseTask> allTasks = taskMap.values();
		for (BaseTask task : allTasks) {
			task.cancelTask();
		}
		taskMap.clear();
	}

	public synchronized void stopUpload(String localPath) {
		// Removing the task from the queue stops a waiting task from starting. cancelTask stops a
		// running one, because doTask checks isCancel before each chunk.
		BaseTask task = taskMap.remove(localPath);
		taskQueue.remove(task);
		if (task != null) {
			task.cancelTask();
		}
	}

	/**
	 * Unlike stopUpload, this does not cancel the task; the handler calls it once the result is
	 * final.
	 */
	private void removeUploadCache(String key) {
		BaseTask task = taskMap.remove(key);
		taskQueue.remove(task);
	}

	public boolean hasTask(String localPath) {
		return !(taskMap.get(localPath) == null);
	}

	// 有GUID时以GUID为标识，否则使用本地路径
	private String getFileTag(UploadTask task) {
		return TextUtils.isEmpty(task.GUID) ? task.filePath : task.GUID;
	}

	public class UploadTask extends BaseTask {

		private UploadListener listener;
		/**
		 * uploadedSize is the file offset of the next byte to send, and allSize is the file
		 * length.
		 */
		long uploadedSize = 0;
		long allSize = 0;
		private String filePath = null;
		private String fileName = null;
		String GUID = null;
		String uploadUrl;
		/**
		 * The server-side path from the last reply, sent back as the FilePath header so the server
		 * appends to the same file.
		 */
		String tmpUrlString;
		HttpPost conn = null;
		String resultUrl = null;
		RandomAccessFile randomAccessFile = null;

		String DownloadPREFIX;
		String UPLOAD_SERVICE_URL;

		public String getDownloadPREFIX() {
			return TextUtils.isEmpty(DownloadPREFIX) ? UploadMultipartService.this.DownloadPREFIX
					: DownloadPREFIX;
		}

		public void setDownloadPREFIX(String downloadPREFIX) {
			DownloadPREFIX = downloadPREFIX;
		}

		public String getUPLOAD_SERVICE_URL() {
			return TextUtils.isEmpty(UPLOAD_SERVICE_URL) ? UploadMultipartService.this.UPLOAD_SERVICE_URL
					: UPLOAD_SERVICE_URL;
		}

		public void setUPLOAD_SERVICE_URL(String uPLOAD_SERVICE_URL) {
			UPLOAD_SERVICE_URL = uPLOAD_SERVICE_URL;
		}

		public UploadTask(String filePath, String fileName, UploadListener listener, String GUID) {
			this.filePath = filePath;
			this.fileName = fileName;
			this.listener = listener;
			this.GUID = GUID;
		}

		public UploadTask(String filePath, String fileName, UploadListener listener) {
			this(filePath, fileName, listener, null);
		}

		private boolean updateProcess(Response response, long uploaded,
				long allLen) throws IOException {
			tmpUrlString = new String(
					JHHttpClient.readStream(response.body().byteStream()));
			// Removes quotes from a JSON string reply and turns doubled backslashes into single
			// ones.
			tmpUrlString = tmpUrlString.replace("\"", "");
			tmpUrlString = tmpUrlString.replace("\\\\", "\\");
			Log.e("wlj", "已上传_文件大小:" + uploadedSize + "文件总数:" + allSize + ",code:"
					+ response.code() + "--value:" + tmpUrlString);

			// Reporting through the analytics component is optional and is skipped when no
			// implementation is registered.
			UmengInterface iUmen = (UmengInterface) ImplerControl.getInstance()
					.getImpl("UmengComponet", "UmengInterfaceLmpl", null);
			if (iUmen != null) {
				HashMap<String, String> maps = new HashMap<String, String>();
				maps.put(UmengOutConstant.upload_okhttp_code,
						"code:" + response.code());
				maps.put(UmengOutConstant.upload_okhttp_upload_size,
						"uploaded:" + uploaded);
				maps.put(UmengOutConstant.upload_okhttp_all_size, "allLen:"
						+ allLen);
				maps.put(UmengOutConstant.upload_okhttp_response, "content:"
						+ tmpUrlString);
				maps.put(UmengOutConstant.upload_okhttp_url, "url:" + uploadUrl);
				maps.put(UmengOutConstant.upload_okhttp_model, "model:"
						+ Build.BRAND + "," + Build.MODEL);
				maps.put(UmengOutConstant.upload_okhttp_first_upload,
						"isFirstUpload:" + isFirstUpload);
				maps.put(UmengOutConstant.upload_okhttp_all_content, "model:"
						+ Build.BRAND + "," + Build.MODEL + ",isFirstUpload:"
						+ isFirstUpload + ",code:" + response.code()
						+ "content:" + tmpUrlString + ",allLen:" + allLen);
				iUmen.onEvenObject(AppSystem.getInstance().getContext(),
						UmengOutConstant.upload_okhttp_task, maps);
			}

			// Checked after reporting, so an empty or non-200 reply is still logged before the
			// upload fails.
			if (TextUtils.isEmpty(tmpUrlString) || response.code() != 200) {
				throw new JHException();
			}

			boolean finish = false;
			Message msg = handler.obtainMessage();
			// With 10 MB uploaded of 10 MB, the result is the download prefix plus the path and
			// finish is true. With 1 MB of 10 MB, the next request goes to the service URL with
			// ?fileUrl=.
			if (uploaded < allLen) {
				resultUrl = getUPLOAD_SERVICE_URL() + "?fileUrl="
						+ URLEncoder.encode(tmpUrlString, "UTF-8");
			} else {
				resultUrl = getDownloadPREFIX()
						+ URLEncoder.encode(tmpUrlString, "UTF-8");
				finish = true;
			}
			resultUrl = NetworkUtils.replaceHttpToHttps(resultUrl);

			msg.obj = this;
			Bundle bundle = new Bundle();
			bundle.putBoolean("progresss", true);
			bundle.putString("filePath", filePath);
			bundle.putString("uploadPath", resultUrl);
			bundle.putLong(UPLOADEDSIZESTRING, uploaded);
			bundle.putLong(AllSIZESTRING, allLen);
			msg.setData(bundle);
			// Progress is saved before the message is sent, so a later resume starts at this
			// offset even if the app stops here.
			UploadDBCache.getInstance(AppSystem.getInstance().getContext())
					.updateUploadProcess(GUID, filePath, resultUrl, uploaded);
			handler.sendMessage(msg);
			return finish;
		}

		@Override
		public void doTask() throws JHException {
			File file = new File(filePath);
			UploadDBCache.QueryResult previousUrl = null;
			try {
				// Returns the stored record for this path or GUID, or null when there is none.
				previousUrl = UploadDBCache
						.getInstance(AppSystem.getInstance().getContext())
						.startUpload(filePath, GUID);
			} catch (JHException e) {
				throw new UploadException(e);
			}
			if (previousUrl != null) {
				uploadUrl = previousUrl.httpUrl;
				uploadUrl = NetworkUtils.replaceHttpToHttps(uploadUrl);
				uploadedSize = previousUrl.uploadedLen;
				// A server path is taken from the stored URL only when it is the service URL plus
				// a query. For example, "<service>?fileUrl=X" gives X, still URL-encoded.
				if (!TextUtils.isEmpty(uploadUrl)
						&& !uploadUrl
								.equalsIgnoreCase(getUPLOAD_SERVICE_URL())
						&& uploadUrl.startsWith(getUPLOAD_SERVICE_URL())) {
					tmpUrlString = uploadUrl.replace(getUPLOAD_SERVICE_URL()
							+ "?fileUrl=", "");
					tmpUrlString = tmpUrlString.replace(
							getUPLOAD_SERVICE_URL(), "");
				}
			}
			// A missing file has length 0 here; the exists check below decides what happens next.
			allSize = (long) file.length();
			if (file.exists() && file.isFile()) {

				// 设置分片上传地址
				if (uploadUrl == null || uploadUrl.length() <= 0) {
					uploadUrl = getUPLOAD_SERVICE_URL();
				}
				synchronized (uploadLock) {
				try {
					// 打开文件
					randomAccessFile = new RandomAccessFile(filePath, "r");
					// 定位到指定开始位置
					randomAccessFile.seek(uploadedSize);
					allSize = file.length();
					// Example: a 10 MB file with 64 MB free memory gives min(max(128 KB, 1 MB), 4
					// MB) = 1 MB. A 500 KB file gets 128 KB.
					packSize = (int) Math.min(
							Math.max(1024 * 128, (int) (allSize * 0.1f)),
							Runtime.getRuntime().freeMemory() / 16);
					buf = new byte[maxBufferSize];
					readLength = 0;
					readed = 0;
					while (!isCancel()) {
						long chunkStart = uploadedSize;
						Request request = initRequest(uploadUrl, uploadedSize,
								allSize, file.getName(), tmpUrlString);
						Response response = client.newCall(request).execute();
						// The failed attempt has already advanced the offset and the file
						// position, so both are reset to the chunk start before the same request
						// is resent, reupload times.
						if (response.code() != 200) {
							for (int i = reupload; i > 0; i--) {
								uploadedSize = chunkStart;
								randomAccessFile.seek(chunkStart);
								response = client.newCall(request).execute();
							}
						}
						Log.e("wlj",
								"已上传_文件大小:" + uploadedSize + "文件总数:" + allSize);
						// A non-200 response still left after the retries makes updateProcess
						// throw, which ends the loop through the catch below.
						if (updateProcess(response, uploadedSize, allSize)) {
							if (!TextUtils.isEmpty(resultUrl))
								uploadUrl = resultUrl;
							setSuccessFlag(true);
							break;
						}
						isFirstUpload = false;
						// The next chunk posts to the URL built by updateProcess, which carries
						// the server path as fileUrl.
						if (!TextUtils.isEmpty(resultUrl))
							uploadUrl = resultUrl;
					}
				} catch (FileNotFoundException ex) {
					setSuccessFlag(false);
					setException(new JHException(ex));
					ex.printStackTrace();
				} catch (IOException e) {
					setSuccessFlag(false);
					setException(new JHException(e));
					e.printStackTrace();
				} catch (Exception e) {
					setSuccessFlag(false);
					setException(new JHException(e));
					e.printStackTrace();
				} finally {
					try {
						if (randomAccessFile != null) {
							randomAccessFile.close();
						}
					} catch (IOException e) {

					}
				}
				}
			} else {
				// A missing local file whose path contains "http" counts as already uploaded.
				// Otherwise no success flag is set.
				if (filePath.contains("http")) {
					setSuccessFlag(true);
				}
			}
		}

		@Override
		public void fail(String errorString) {
			super.fail(errorString);
			// A message with no progress flag, so the handler reports a failure unless the task is
			// cancelled.
			Message msg = handler.obtainMessage();
			msg.obj = this;
			handler.sendMessage(msg);
		}

		@Override
		public void success() {
			super.success();
			Message msg = handler.obtainMessage();
			msg.obj = this;
			Bundle bundle = new Bundle();
			// The handler passes this URL to listeners as the upload path.
			bundle.putString("uploadPath", resultUrl);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}

		private Request initRequest(String urlString, long StartPosition,
				long FileSize, String UploadFileName, String tmpUrlString)
				throws IOException {
			RequestBody requestBody = new RequestBody() {
				@Override
				public MediaType contentType() {
					return MEDIA_TYPE_MARKDOWN;
				}

				@Override
				public void writeTo(BufferedSink sink) throws IOException {
					// Reads into the shared buffer from the file's current position, so every
					// chunk continues where the previous request stopped. The loop keeps going
					// until this chunk's readed passes packSize.
					readed = 0;
					// Each read can take up to the 30 MB buffer, so a chunk ends only at a read
					// boundary and can pass packSize by up to one buffer. End of file ends the
					// last, shorter chunk.
					while ((readLength = randomAccessFile.read(buf)) > 0) {
						sink.write(buf, 0, readLength);
						sink.flush();
						readed += readLength;
						// uploadedSize grows from the seek offset, so after a resume the next
						// request's StartPosition header and the progress report stay file offsets.
						uploadedSize += readLength;
						Log.e("wlj", "上传中_文件大小:" + uploadedSize + "文件总数:"
								+ allSize);
						if (readed > packSize) {
							break;
						}
					}
				}
			};
			Request.Builder builder = new Request.Builder();
			builder.url(urlString);
			builder.post(requestBody);
			builder.addHeader("content-type", "application/json; charset=utf-8");
			builder.addHeader("IsClient", "true");
			// StartPosition is the file offset of this chunk's first byte, and FileSize is the
			// whole file length.
			builder.addHeader("StartPosition", StartPosition + "");
			builder.addHeader("FileSize", FileSize + "");
			if (!TextUtils.isEmpty(fileName)) {
				builder.addHeader("UploadFileName",
						URLEncoder.encode(fileName, "utf-8"));
			} else {
				builder.addHeader("UploadFileName", "");
			}
			// The first request of a new upload has no server path yet, so it carries no FilePath
			// header.
			if (!TextUtils.isEmpty(tmpUrlString)) {
				builder.addHeader("FilePath", tmpUrlString);
			}
			return builder.build();
		}
	}

	/**
	 * Set true by executeUploadTask and false after the first non-final chunk; it is used only for
	 * analytics.
	 */
	private boolean isFirstUpload;
	int packSize;
	/**
	 * Number of extra attempts for a chunk that gets a non-200 response.
	 */
	private int reupload = 1;
	/**
	 * Serializes doTask across all tasks, because they share the buffer and counters of this
	 * singleton.
	 */
	private final Object uploadLock = new Object();

	/**
	 * Wraps a task for IRetryTask and forwards the final success or failure to the wrapped task,
	 * whose own methods then post to the handler.
	 */
	public class AdvanceUploadTask extends IRetryTask {

		public AdvanceUploadTask(BaseTask task) {
			super(task);
			setRetryInterval(1000);
		}

		@Override
		public void fail(JHException e) {
			task.fail(e);
		}

		@Override
		public void success() {
			task.success();
		}

	}

}
