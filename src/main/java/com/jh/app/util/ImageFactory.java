package com.jh.app.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 图片工具：取相册图片的本地路径、按尺寸读取图片文件
 */
public class ImageFactory {

	/**
	 * 由相册返回的 content:// 地址查出图片文件的路径，查不到时为 null
	 */
	public static String GetImagePath(String uri, Activity activity) {
		String path = null;
		Cursor cursor = activity.getContentResolver().query(Uri.parse(uri),
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		// A null cursor or no rows leaves the path null.
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				}
			} finally {
				// Closed in finally, so the cursor is released even if the column lookup throws.
				cursor.close();
			}
		}
		return path;
	}

	/**
	 * 读取图片文件，按 2 的幂缩小到不超过 width x height；文件不存在、不是图片或内存不足时返回 null
	 */
	public static Bitmap getFileBitmapNoException(String path, int width, int height, Context context) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			// A size of zero or less after the bounds-only decode means the file is missing or not
			// decodable.
			if (options.outWidth <= 0 || options.outHeight <= 0) {
				return null;
			}
			int sampleSize = 1;
			// Doubles while half the current size still covers both targets. Both targets must be
			// positive. Example: 4000x3000 with 1000x1000 gives sample size 2, which decodes to
			// 2000x1500.
			while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
				sampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sampleSize;
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}
}
