package com.jh.common.upload;

/**
 * 分块上传：与 UpLoadService 相同的分片协议（交给它执行），结果以 UploadResultEntity 回调，
 * 其中 localUrl 为下载地址。
 */
public class UpLoadBlockService {

	private static UpLoadBlockService instance;

	private UpLoadBlockService() {
	}

	public static synchronized UpLoadBlockService getInstance() {
		if (instance == null) {
			instance = new UpLoadBlockService();
		}
		return instance;
	}

	/**
	 * @param uploadUrl 上传地址，为空时用文件服务的默认地址
	 * @param id 不使用（文件标识为本地路径）
	 */
	public void executeUploadTask(String uploadUrl, String filePath, String id, String fileName,
			final UploadFileListener listener) {
		// A null download prefix makes UpLoadService use its default. With no GUID, the tag passed
		// to listener is filePath.
		UpLoadService.getInstance().executeUploadTask(uploadUrl, null, filePath, fileName, new UploadListener() {
			@Override
			public void success(String filePath, String uploadSrc) {
				// Only localUrl is filled in; the other fields of the result stay unset.
				UploadResultEntity result = new UploadResultEntity();
				result.setLocalUrl(uploadSrc);
				listener.success(filePath, result);
			}

			@Override
			public void failed(String filePath, Exception e) {
				listener.failed(filePath, e);
			}

			@Override
			public void setUploadedSize(float uploadedSize) {
				listener.setUploadedSize(uploadedSize);
			}

			@Override
			public void setUpAllSize(float allSize) {
				listener.setUpAllSize(allSize);
			}
		});
	}

	/**
	 * 取消所有分片上传（UpLoadService 的任务）
	 */
	public void cancelAll() {
		// Cancels every UpLoadService upload, including those not started through this class.
		UpLoadService.getInstance().cancelAll();
	}
}
