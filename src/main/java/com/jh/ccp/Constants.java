package com.jh.ccp;

import android.os.Environment;

import com.jh.common.app.application.AddressConfig;

/**
 * 聊天的本地目录与文件服务地址
 */
public class Constants {
	/**
	 * Read once when the class loads. Every path below derives from it, e.g. images cache under
	 * <external storage>/ccp/cache/image/.
	 */
	public static final String STORAGE_PATH_Apk = Environment.getExternalStorageDirectory().getPath() + "/ccp/";
	public static final String STORAGE_PATH_IMG = STORAGE_PATH_Apk + "image/";
	public static final String STORAGE_PATH_MEDIA = STORAGE_PATH_Apk + "media/";
	public static final String STORAGE_PATH_CACHE = STORAGE_PATH_Apk + "cache/";
	public static final String STORAGE_PATH_CACHE_MEDIA = STORAGE_PATH_CACHE + "media/";
	public static final String STORAGE_PATH_CACHE_IMAGE = STORAGE_PATH_CACHE + "image/";
	public static final String STORAGE_PATH_CACHE_THUMBNAIL = STORAGE_PATH_CACHE + "thumbnail/";
	public static final String STORAGE_PATH_LOG = STORAGE_PATH_Apk + "log/";

	/**
	 * Also fixed at class load: a file server address configured later is not picked up.
	 */
	public static final String CCP_UPLOAD_FILE_URL = AddressConfig.getInstance().getFileServerAddress()
			+ "Pelmedor.JAP.BaseApp.FileServer.UI/FileManage/UploadFile";
	/**
	 * Ends with fileURL= so a file's URL can be appended as the query value.
	 */
	public static final String CCP_DOWNLOAD_FILE_URL = AddressConfig.getInstance().getFileServerAddress()
			+ "Pelmedor.JAP.BaseApp.FileServer.UI/FileManage/GetFile?fileURL=";
}
