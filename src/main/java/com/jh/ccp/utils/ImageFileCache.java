package com.jh.ccp.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.jh.ccp.Constants;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片文件缓存（Constants.STORAGE_PATH_CACHE_IMAGE 下）
 */
public class ImageFileCache {
	private File dir;

	public ImageFileCache(Context context, ImageLoaderType type) {
		dir = new File(Constants.STORAGE_PATH_CACHE_IMAGE, type.name());
		// One folder per type, named by the enum name; an existing folder is kept.
		dir.mkdirs();
	}

	/**
	 * 以 key 为文件名保存为 PNG
	 *
	 * @return 文件路径，保存失败时为 ""
	 */
	public String saveBitmapHead(Bitmap bitmap, String key) {
		// This method adds ".png" to the key, while getFile uses the key exactly as given.
		File file = new File(dir, key + ".png");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			return file.getPath();
		} catch (Exception e) {
			return "";
		} finally {
			// A failure on close is ignored, so the path or "" chosen above stands.
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
		}
	}

	public File getFile(String key) {
		return new File(dir, key);
	}
}
