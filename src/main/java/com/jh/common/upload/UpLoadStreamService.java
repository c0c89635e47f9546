package com.jh.common.upload;

import android.text.TextUtils;

import com.jh.exception.JHException;
import com.jh.net.NetworkUtils;
import com.jh.network.netconent.JHOkHttpClient;
import com.jh.util.GsonUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

/**
 * 流式上传：把整个文件作为请求体 POST 到上传地址（请求头 UploadFileName 为 URL 编码的文件名，
 * 有 id 时带 FileId），服务器返回 JSON 的 UploadResultEntity。进度和结果在主线程回调
 * UploadFileListener，文件标识为 id（有时）或本地路径。
 */
public class UpLoadStreamService {

	private static final MediaType STREAM = MediaType.parse("application/octet-stream");

	private static UpLoadStreamService instance;

	private final UploadTaskBase.Tasks tasks = new UploadTaskBase.Tasks();

	private UpLoadStreamService() {
	}

	public static synchronized UpLoadStreamService getInstance() {
		if (instance == null) {
			instance = new UpLoadStreamService();
		}
		return instance;
	}

	public void executeUploadTask(String uploadUrl, String filePath, String id, String fileName,
			UploadFileListener listener) {
		tasks.add(new StreamTask(uploadUrl, filePath, id, fileName, listener));
	}

	/**
	 * 取消所有上传，被取消的任务不再回调
	 */
	public void cancelAll() {
		tasks.cancelAll();
	}

	private class StreamTask extends UploadTaskBase<UploadFileListener> {

		private final String uploadUrl;
		private final String id;
		private final String fileName;
		private UploadResultEntity result;

		StreamTask(String uploadUrl, String filePath, String id, String fileName, UploadFileListener listener) {
			super(tasks, filePath, id, listener);
			// Used as given, with no default address, unlike UpLoadService.
			this.uploadUrl = uploadUrl;
			this.id = id;
			this.fileName = fileName;
		}

		@Override
		public void doTask() throws JHException {
			final File file = new File(filePath);
			if (!file.isFile()) {
				throw new JHException("No file: " + filePath);
			}
			final long allSize = file.length();
			postProgress(allSize, 0);
			// The file is streamed, so it is never held in memory whole.
			RequestBody body = new RequestBody() {
				@Override
				public MediaType contentType() {
					return STREAM;
				}

				@Override
				public long contentLength() {
					return allSize;
				}

				@Override
				public void writeTo(BufferedSink sink) throws IOException {
					// OkHttp may call writeTo more than once, so the file is reopened each time
					// and progress starts again from 0.
					InputStream in = new FileInputStream(file);
					try {
						byte[] buffer = new byte[32 * 1024];
						long written = 0;
						int len;
						while ((len = in.read(buffer)) != -1) {
							sink.write(buffer, 0, len);
							written += len;
							// Progress is reported after every 32 KiB block written.
							postProgress(allSize, written);
						}
					} finally {
						in.close();
					}
				}
			};
			try {
				Request.Builder builder = new Request.Builder().url(NetworkUtils.replaceHttpToHttps(uploadUrl)).post(body);
				builder.header("UploadFileName",
						URLEncoder.encode(TextUtils.isEmpty(fileName) ? file.getName() : fileName, "utf-8"));
				// FileId is sent only when id is non-empty. The same id is the tag in callbacks.
				if (!TextUtils.isEmpty(id)) {
					builder.header("FileId", id);
				}
				Response response = new JHOkHttpClient().getClient().newCall(builder.build()).execute();
				try {
					if (response.code() != 200 || response.body() == null) {
						throw new JHException("HTTP " + response.code() + " " + uploadUrl);
					}
					result = GsonUtil.parseMessage(response.body().string(), UploadResultEntity.class);
				} finally {
					response.close();
				}
			} catch (IOException | IllegalArgumentException e) {
				throw new JHException("Upload failed: " + filePath, e);
			}
			// A reply without localUrl is a failure even with HTTP 200.
			if (result == null || TextUtils.isEmpty(result.getLocalUrl())) {
				throw new JHException("No file url in reply: " + uploadUrl);
			}
		}

		@Override
		protected void deliver(String fileTag) {
			listener.success(fileTag, result);
		}
	}
}
