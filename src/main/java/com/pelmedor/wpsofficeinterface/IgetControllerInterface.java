package com.pelmedor.wpsofficeinterface;

import android.app.Activity;

import com.pelmedor.wpsofficeinterface.callback.IUpLoadCallBack;
import com.pelmedor.wpsofficeinterface.dto.FileOpenDto;

/**
 * WPS 组件：用 WPS 打开文件，保存或关闭时回调
 */
public interface IgetControllerInterface {

	/**
	 * isWpsEng chooses the international package over the professional one; the callback fires on
	 * save or on close.
	 */
	void getWpsController(Activity context, FileOpenDto fileopenDto, IUpLoadCallBack mIUpLoadCallBack, boolean isWpsEng);
}
