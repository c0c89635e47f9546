package com.jh.ccp.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 交给系统处理的聊天媒体
 */
public class CCPUtil {
	/**
	 * 用系统播放器播放本地视频
	 */
	public static void playVideo(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Opens a file URI. startActivity throws ActivityNotFoundException when no app handles
		// video.
		intent.setDataAndType(Uri.fromFile(new File(path)), "video/*");
		context.startActivity(intent);
	}
}
