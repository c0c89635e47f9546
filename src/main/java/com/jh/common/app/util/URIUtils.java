package com.jh.common.app.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 交给其他应用（相机、Office）的文件 Uri：Android 7.0 起 file:// 换成 FileProvider
 * （authority 为 包名 + ".fileProvider"）的 content://。
 */
public class URIUtils {

	public static Uri getUriForUri(Context context, Uri uri) {
		// Null, non-file schemes and devices before Android 7.0 get the argument back unchanged.
		if (uri == null || Build.VERSION.SDK_INT < 24 || !"file".equals(uri.getScheme())) {
			return uri;
		}
		// Throws IllegalArgumentException when the file lies outside the provider's configured
		// paths.
		return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider",
				new File(uri.getPath()));
	}

	public static Uri getImageContentUri(Context context, File file) {
		return getUriForUri(context, Uri.fromFile(file));
	}
}
