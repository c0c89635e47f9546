package com.jh.common.upload;

import android.text.TextUtils;

import com.jh.common.app.application.AddressConfig;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetworkUtils;
import com.jh.network.netconent.JHOkHttpClient;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 分片上传到文件服务：每片 POST 到上传地址，请求头带 IsClient、StartPosition、FileSize、
 * UploadFileName，从第二片起带 FilePath（服务器第一片返回的文件标识）。传完后
 * 下载地址 = 下载前缀 + URL 编码的文件标识。进度和结果在主线程回调 UploadListener，
 * 文件标识为 GUID（有时）或本地路径。
 */
public class UpLoadService {

	private static final MediaType STREAM = MediaType.parse("application/octet-stream");
	/** 每片的大小 */
	private static final int PACK_SIZE = 512 * 1024;
	/** Retry 上传最多尝试的次数（含第一次） */
	private static final int RETRY_TIMES = 3;

	private static UpLoadService instance;

	/**
	 * Both addresses are built once, when the singleton is created, so later AddressConfig changes
	 * need the setters below.
	 */
	private String UPLOAD_SERVICE_URL = AddressConfig.getInstance().getFileServerAddress()
			+ "Pelmedor.JAP.BaseApp.FileServer.UI/FileManage/UploadFile";
	private String DownloadPREFIX = AddressConfig.getInstance().getFileServerAddress()
			+ "Pelmedor.JAP.BaseApp.FileServer.UI/FileManage/GetFile?fileURL=";

	private final UploadTaskBase.Tasks tasks = new UploadTaskBase.Tasks();

	private UpLoadService() {
	}

	public static synchronized UpLoadService getInstance() {
		if (instance == null) {
			instance = new UpLoadService();
		}
		return instance;
	}

	/**
	 * Only tasks created after this call are affected, because each task copies the URL in its
	 * constructor.
	 */
	public void setUPLOAD_SERVICE_URL(String uploadServiceUrl) {
		UPLOAD_SERVICE_URL = uploadServiceUrl;
	}

	public void setDownloadPREFIX(String downloadPREFIX) {
		DownloadPREFIX = downloadPREFIX;
	}

	/**
	 * 上传到默认地址
	 */
	public void executeUploadTask(String filePath, String fileName, UploadListener listener) {
		executeUploadTask(null, null, filePath, fileName, listener);
	}

	/**
	 * @param uploadUrl 上传地址，为空时用默认地址
	 * @param downloadUrl 下载前缀，为空时用默认前缀
	 */
	public void executeUploadTask(String uploadUrl, String downloadUrl, String filePath, String fileName,
			UploadListener listener) {
		// times = 1 gives a single attempt with no retry.
		tasks.add(new UploadTask(uploadUrl, downloadUrl, filePath, fileName, null, listener, 1));
	}

	/**
	 * 异步上传，失败时重试；GUID 不为空时以它作为回调中的文件标识
	 */
	public void executeRetryUploadTask(String filePath, String fileName, String GUID, UploadListener listener) {
		tasks.add(new UploadTask(null, null, filePath, fileName, GUID, listener, RETRY_TIMES));
	}

	/**
	 * 在调用线程上同步上传（失败时重试），回调仍在主线程
	 */
	public void syncRetryUploadTask(String filePath, String fileName, String GUID, UploadListener listener) {
		final UploadTask task = new UploadTask(null, null, filePath, fileName, GUID, listener, RETRY_TIMES);
		JHException error = null;
		try {
			// Blocks the calling thread for the whole upload, so it must not run on the main
			// thread, where Android forbids network access.
			task.doTask();
		} catch (JHException e) {
			error = e;
		}
		final JHException result = error;
		// The task is never passed to tasks.add. Only delivery goes through the handler, so
		// results arrive on the same thread as async uploads.
		tasks.handler.post(new Runnable() {
			@Override
			public void run() {
				if (result == null) {
					task.success();
				} else {
					task.fail(result);
				}
			}
		});
	}

	/**
	 * 取消所有异步上传，被取消的任务不再回调
	 */
	public void cancelAll() {
		tasks.cancelAll();
	}

	private class UploadTask extends UploadTaskBase<UploadListener> {

		private final String uploadUrl;
		private final String downloadPrefix;
		private final String fileName;
		private final int times;
		private String resultUrl;

		UploadTask(String uploadUrl, String downloadPrefix, String filePath, String fileName, String GUID,
				UploadListener listener, int times) {
			super(tasks, filePath, GUID, listener);
			// An empty string picks the default too, not only null.
			this.uploadUrl = TextUtils.isEmpty(uploadUrl) ? UPLOAD_SERVICE_URL : uploadUrl;
			this.downloadPrefix = TextUtils.isEmpty(downloadPrefix) ? DownloadPREFIX : downloadPrefix;
			this.fileName = fileName;
			this.times = times;
		}

		@Override
		public void doTask() throws JHException {
			Exception lastError = null;
			// Every attempt starts again from byte 0 with no FilePath header. If the task is
			// cancelled before any attempt, the JHException has a null cause.
			for (int i = 0; i < times && !isCancel(); i++) {
				try {
					upload();
					return;
				} catch (IOException e) {
					lastError = e;
				}
			}
			throw new JHException("Upload failed: " + filePath, lastError);
		}

		private void upload() throws IOException {
			File file = new File(filePath);
			if (!file.isFile()) {
				throw new IOException("No file: " + filePath);
			}
			final long allSize = file.length();
			// The total size is reported before the first piece is sent.
			postProgress(allSize, 0);
			String url = NetworkUtils.replaceHttpToHttps(uploadUrl);
			// The name is URL-encoded because OkHttp rejects non-ASCII header values.
			String name = URLEncoder.encode(TextUtils.isEmpty(fileName) ? file.getName() : fileName, "utf-8");
			String fileKey = null;
			RandomAccessFile in = new RandomAccessFile(file, "r");
			try {
				long position = 0;
				// do-while, so an empty file still sends one zero-length piece and gets a file
				// key.
				do {
					// Each piece is min(512 KiB, remaining). For example, 1,200,000 bytes go as
					// 524288, 524288 and 151424. The int cast cannot overflow because the value
					// never exceeds PACK_SIZE.
					byte[] pack = new byte[(int) Math.min(PACK_SIZE, allSize - position)];
					// If the file shrank after allSize was read, readFully throws EOFException, an
					// IOException, so the attempt is retried.
					in.readFully(pack);
					Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(STREAM, pack));
					builder.header("IsClient", "true");
					builder.header("StartPosition", String.valueOf(position));
					builder.header("FileSize", String.valueOf(allSize));
					builder.header("UploadFileName", name);
					// The first piece has no FilePath. Each reply becomes the key sent with the
					// next piece and used for the download URL.
					if (fileKey != null) {
						builder.header("FilePath", fileKey);
					}
					Response response = new JHOkHttpClient().getClient().newCall(builder.build()).execute();
					try {
						if (response.code() != 200 || response.body() == null) {
							throw new IOException("HTTP " + response.code() + " " + uploadUrl);
						}
						// Quotes are removed and whitespace trimmed, so a JSON string reply "k"
						// becomes k.
						fileKey = new String(JHHttpClient.readStream(response.body().byteStream()), "UTF-8")
								.replace("\"", "").trim();
					} finally {
						// Closed in finally, so the response is released even on a bad status.
						response.close();
					}
					// An empty key would break the next piece and the download URL, so it fails
					// this attempt.
					if (TextUtils.isEmpty(fileKey)) {
						throw new IOException("Empty reply " + uploadUrl);
					}
					position += pack.length;
					postProgress(allSize, position);
				} while (position < allSize && !isCancel());
			} finally {
				in.close();
			}
			// The download URL is the prefix plus the last key, URL-encoded, then rewritten from
			// http to https.
			resultUrl = NetworkUtils.replaceHttpToHttps(downloadPrefix + URLEncoder.encode(fileKey, "UTF-8"));
		}

		@Override
		protected void deliver(String fileTag) {
			listener.success(fileTag, resultUrl);
		}
	}
}
