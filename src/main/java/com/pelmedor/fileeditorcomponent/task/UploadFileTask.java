package com.pelmedor.fileeditorcomponent.task;

import com.jh.app.util.BaseTask;
import com.jh.exception.JHException;
import com.pelmedor.fileeditorcomponentinterface.IO.IUploadResultListener;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 把编辑后的文件上传到 uploadUrl（multipart：fileId、fileName 和文件本身），
 * 服务器返回的内容在主线程交给 listener；请求失败时交给 listener 的是错误信息。
 */
public class UploadFileTask extends BaseTask {
	private IUploadResultListener listener;
	private String uploadUrl;
	private String filePath;
	private String fileId;
	private String fileName;
	private String result;

	public UploadFileTask(IUploadResultListener listener, String uploadUrl, String filePath, String fileId, String fileName) {
		this.listener = listener;
		this.uploadUrl = uploadUrl;
		this.filePath = filePath;
		this.fileId = fileId;
		this.fileName = fileName;
	}

	@Override
	public void doTask() throws JHException {
		File file = new File(filePath);
		MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
				.addFormDataPart("fileName", fileName)
				.addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("application/octet-stream"), file));
		// fileId is optional and is sent only when it is not null.
		if (fileId != null) {
			body.addFormDataPart("fileId", fileId);
		}
		Request request = new Request.Builder().url(uploadUrl).post(body.build()).build();
		// Any completed response, whatever its HTTP status, gives its body as the result;
		// try-with-resources closes it.
		try (Response response = new OkHttpClient().newCall(request).execute()) {
			// A response without a body gives an empty string.
			result = response.body() == null ? "" : response.body().string();
		} catch (IOException e) {
			throw new JHException("上传失败: " + e.getMessage(), e);
		}
	}

	@Override
	public void success() {
		listener.onUpLoadResult(result);
	}

	@Override
	public void fail(String errorMessage) {
		// Errors go through the same callback, so the listener receives a single string either
		// way.
		listener.onUpLoadResult(errorMessage);
	}
}
