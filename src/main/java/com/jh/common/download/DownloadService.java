package com.jh.common.download;

import android.os.Handler;
import android.os.Looper;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.exception.JHException;
import com.jh.net.NetworkUtils;
import com.jh.network.netconent.JHOkHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载：GET 下载地址，先写到 本地路径.tmp，下完再改名为本地路径，
 * 所以本地路径上的文件总是完整的。进度和结果在主线程回调 DownloadListener。
 */
public class DownloadService {

	/** Advance/Retry 下载最多尝试的次数（含第一次） */
	private static final int RETRY_TIMES = 3;

	private static DownloadService instance;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private DownloadService() {
	}

	public static synchronized DownloadService getInstance() {
		if (instance == null) {
			instance = new DownloadService();
		}
		return instance;
	}

	/**
	 * 异步下载，只尝试一次
	 */
	public void executeDownloadTask(String url, String localPath, DownloadListener listener) {
		// times = 1 makes a single attempt.
		ConcurrenceExcutor.getInstance().addTask(new DownloadTask(url, localPath, listener, 1));
	}

	/**
	 * 异步下载，失败时重试
	 */
	public void executeAdvanceDownloadTask(String url, String localPath, DownloadListener listener) {
		ConcurrenceExcutor.getInstance().addTask(new DownloadTask(url, localPath, listener, RETRY_TIMES));
	}

	/**
	 * 异步下载，失败时重试，同 executeAdvanceDownloadTask
	 */
	public void executeRetryDownloadTask(String url, String localPath, DownloadListener listener) {
		executeAdvanceDownloadTask(url, localPath, listener);
	}

	/**
	 * 在调用线程上同步下载，失败时重试
	 *
	 * @return 是否下载成功
	 */
	public boolean syncAdvanceTask(String url, String localPath) {
		try {
			// No listener, so no progress is posted; this blocks, and on the main thread the
			// network call throws.
			new DownloadTask(url, localPath, null, RETRY_TIMES).doTask();
			return true;
		} catch (JHException e) {
			return false;
		}
	}

	private class DownloadTask extends BaseTask {

		private final String url;
		private final String localPath;
		private final DownloadListener listener;
		private final int times;

		DownloadTask(String url, String localPath, DownloadListener listener, int times) {
			this.url = url;
			this.localPath = localPath;
			this.listener = listener;
			this.times = times;
		}

		@Override
		public void doTask() throws JHException {
			IOException lastError = null;
			// Cancellation is checked only between attempts. A running download finishes its
			// current attempt.
			for (int i = 0; i < times && !isCancel(); i++) {
				try {
					download();
					return;
				} catch (IOException e) {
					lastError = e;
				}
			}
			throw new JHException("Download failed: " + url, lastError);
		}

		private void download() throws IOException {
			Request request;
			try {
				// OkHttp rejects a malformed address with IllegalArgumentException. It becomes an
				// IOException, so it counts as a failed attempt like a network error.
				request = new Request.Builder().url(NetworkUtils.replaceHttpToHttps(url)).build();
			} catch (IllegalArgumentException e) {
				throw new IOException("Bad url: " + url, e);
			}
			Response response = new JHOkHttpClient().getClient().newCall(request).execute();
			try {
				ResponseBody body = response.body();
				if (!response.isSuccessful() || body == null) {
					throw new IOException("HTTP " + response.code() + " " + url);
				}
				long allSize = body.contentLength();
				// contentLength is -1 when unknown; no total is reported then.
				if (allSize > 0) {
					postAllSize(allSize);
				}
				File file = new File(localPath);
				File parent = file.getParentFile();
				if (parent != null && !parent.exists()) {
					parent.mkdirs();
				}
				// The .tmp file is reopened and truncated on each attempt. A failed attempt leaves
				// it behind.
				File tmp = new File(localPath + ".tmp");
				InputStream in = body.byteStream();
				OutputStream out = new FileOutputStream(tmp);
				long downloaded = 0;
				try {
					byte[] buffer = new byte[32 * 1024];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
						downloaded += len;
						// One post per chunk read, at most 32 KB each: a 10 MB file posts at least
						// about 320 progress updates.
						postDownloadedSize(downloaded);
					}
				} finally {
					out.close();
				}
				// The old file is deleted first because renameTo onto an existing file is not
				// guaranteed to succeed.
				if (file.exists()) {
					file.delete();
				}
				if (!tmp.renameTo(file)) {
					throw new IOException("Cannot save " + localPath);
				}
			} finally {
				// The response is closed on every path, including a failure to open the output
				// file, so its connection is released.
				response.close();
			}
		}

		private void postAllSize(final long allSize) {
			if (listener != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.setDownAllSize(allSize);
					}
				});
			}
		}

		private void postDownloadedSize(final long downloaded) {
			if (listener != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.setDownloadedSize(downloaded);
					}
				});
			}
		}

		@Override
		public void success() {
			if (listener != null) {
				listener.success(url, localPath);
			}
		}

		@Override
		public void fail(JHException e) {
			if (listener != null) {
				listener.failed(url, e);
			}
		}
	}
}
