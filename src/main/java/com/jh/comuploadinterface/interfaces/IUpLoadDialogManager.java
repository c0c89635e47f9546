package com.jh.comuploadinterface.interfaces;

import android.content.Context;

import com.jh.comuploadinterface.constants.UploadConstants.UploadType;
import com.jh.comuploadinterface.dto.UploadFileInfo;

import java.util.List;

/**
 * 上传组件（"upload"）对外的上传对话框接口
 */
public interface IUpLoadDialogManager {

	/**
	 * 新建上传对话框，之后再设置地址、方式和回调
	 */
	void initUploadDialog(Context context);

	void setUploadResultListener(IUploadResultListener uploadResultListener);

	/**
	 * 加入文件并开始逐个上传
	 */
	void addUploadFiles(List<UploadFileInfo> uInofs);

	void showUploadDialog();

	void dismissUploadDialog(Context context);

	/**
	 * Set the URL, type and listener before addUploadFiles, because adding files starts the
	 * upload.
	 */
	void setUploadUrl(String upLoadUrl);

	void setCanceledOnTouchOutside(boolean isAllow);

	void setUploadType(UploadType type);

	UploadType getUploadType();
}
