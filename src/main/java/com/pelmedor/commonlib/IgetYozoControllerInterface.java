package com.pelmedor.commonlib;

import android.app.Activity;

import com.pelmedor.commonlib.dto.FileOpenConverterDto;

/**
 * 永中组件：用永中 Office 打开文件
 */
public interface IgetYozoControllerInterface {

	/**
	 * Needs an Activity; dto carries the file path, the read-only flag and the apk url.
	 */
	void getYozoController(Activity context, FileOpenConverterDto dto);
}
