package com.jh.menu.view.linear;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * "更多"菜单视图的资源工具；这里只有从 assets 读取图片的方法。
 */
public class MoreMenuView {

	/**
	 * 读取 assets 下的图片，例如 formAssert(context, "guide/guide_1.png")。
	 *
	 * @return BitmapDrawable；文件不存在或不是图片时返回 null
	 */
	public static Drawable formAssert(Context context, String fileName) {
		InputStream in = null;
		try {
			in = context.getAssets().open(fileName);
			// decodeStream returns null for data that is not an image, and that null is passed on
			// to the caller.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null) {
				return null;
			}
			return new BitmapDrawable(context.getResources(), bitmap);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// The stream is closed on every path, including decode failures and missing files.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
