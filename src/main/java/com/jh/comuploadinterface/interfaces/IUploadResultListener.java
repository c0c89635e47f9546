package com.jh.comuploadinterface.interfaces;

import com.jh.comuploadinterface.dto.UploadFileInfo;

import java.util.List;

/**
 * 上传对话框的结果回调
 */
public interface IUploadResultListener {

	/**
	 * 全部文件上传完成，fileInfos 中已回填网络地址
	 */
	void onSuccess(List<UploadFileInfo> fileInfos);

	/**
	 * Reports only a message, with no file list.
	 */
	void onFail(String msg);

	/**
	 * 用户取消了上传
	 */
	void onCancle();
}
