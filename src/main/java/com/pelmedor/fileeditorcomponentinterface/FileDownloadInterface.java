package com.pelmedor.fileeditorcomponentinterface;

import android.content.Context;

/**
 * 文件编辑组件：下载文件并用办公软件打开，保存后上传
 */
public interface FileDownloadInterface {

	void FileDownload(Context mContext, String fileUrl, int isReviseMode, int isReadOnly, String fileId,
			String uploadUrl, String state, String apkUrl);

	/**
	 * This overload adds isWpsEng to the parameters of the one above.
	 */
	void FileDownload(Context mContext, String fileUrl, int isReviseMode, int isReadOnly, String fileId,
			String uploadUrl, String state, String apkUrl, boolean isWpsEng);
}
