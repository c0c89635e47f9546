package com.pelmedor.wpsofficeinterface.callback;

import com.pelmedor.wpsofficeinterface.dto.FileOpenDto;

/**
 * 办公软件关闭文件时的回调
 */
public interface IUpLoadCallBack {

	/** 保存了修改：上传 */
	void saveFile(FileOpenDto fileopenDto);

	/** 没有保存：不上传 */
	void closeFile(FileOpenDto fileopenDto);
}
