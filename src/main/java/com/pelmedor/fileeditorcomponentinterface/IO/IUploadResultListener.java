package com.pelmedor.fileeditorcomponentinterface.IO;

/**
 * 编辑后文件上传的结果回调
 */
public interface IUploadResultListener {

	/**
	 * @param result 服务器返回的内容
	 */
	void onUpLoadResult(String result);
}
