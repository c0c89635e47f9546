package com.jh.common.app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * 安装已下载的新版本安装包：交给系统的安装界面。
 * Android 7.0 起通过 FileProvider（authority 为 包名 + ".fileProvider"，与 OfficeAPKManager 相同）给出文件。
 */
public class AppInstallUtil {

	private static final String TAG = "AppInstallUtil";
	private static final String APK_MIME = "application/vnd.android.package-archive";
	private static final String FILE_SCHEME = "file://";

	/**
	 * @param apkPath 安装包的本地路径（可带 "file://" 前缀）；为 http(s) 地址时交给浏览器下载
	 */
	public static void installApp(Context context, String apkPath) {
		if (context == null || TextUtils.isEmpty(apkPath)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The lowercase copy is used only for scheme checks, so the path keeps its original case.
		String lower = apkPath.toLowerCase();
		if (lower.startsWith("http://") || lower.startsWith("https://")) {
			// No MIME type is set here, so the system picks a browser-like handler rather than the
			// installer.
			intent.setData(Uri.parse(apkPath));
		} else {
			if (lower.startsWith(FILE_SCHEME)) {
				apkPath = apkPath.substring(FILE_SCHEME.length());
			}
			File apk = new File(apkPath);
			if (!apk.isFile()) {
				Log.w(TAG, "apk not found: " + apkPath);
				return;
			}
			Uri uri;
			if (Build.VERSION.SDK_INT >= 24) {
				try {
					uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apk);
				} catch (IllegalArgumentException e) {
					// 清单中没有配置该 FileProvider，或文件不在它的共享目录中
					Log.w(TAG, "no FileProvider for " + apkPath, e);
					return;
				}
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			} else {
				uri = Uri.fromFile(apk);
			}
			intent.setDataAndType(uri, APK_MIME);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.w(TAG, "no activity to install " + apkPath, e);
		}
	}
}
