package com.jh.utils;

import android.content.Context;

import java.io.File;

/**
 * 应用私有文件的维护。消息中心把 socket 连接信息缓存在应用文件目录的 {@link #SOCKET_INFOS_FILE} 中，
 * 主进程启动时删除它，使 socket 重新获取连接信息。
 */
public class FileService {

	/** socket 连接信息缓存文件名（位于 Context.getFilesDir()） */
	public static final String SOCKET_INFOS_FILE = "socketInfos";

	private final Context context;

	public FileService(Context context) {
		this.context = context;
	}

	/**
	 * 删除 socket 连接信息缓存文件
	 * 
	 * @return 文件不存在或已删除时为 true
	 */
	public boolean deleteSochetInfosFile() {
		File file = new File(context.getFilesDir(), SOCKET_INFOS_FILE);
		// An absent file counts as success. The result is false only when the file exists and
		// delete fails.
		return !file.exists() || file.delete();
	}
}
