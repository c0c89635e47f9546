package com.jh.jhwebview.qgp.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.Base64;

/**
 * 把网页中的图片（data:image/...;base64, 地址或本地文件）保存到相册
 */
public class HandelImgUtils {

    public static boolean savePicture(Activity activity, String url) {
        if (url == null) {
            return false;
        }
        Bitmap bitmap;
        try {
            if (url.startsWith("data:image/")) {
                // Decodes what follows the first comma. With no comma, indexOf is -1, so the whole
                // string is decoded.
                byte[] bytes = Base64.decode(url.substring(url.indexOf(',') + 1), Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } else {
                bitmap = BitmapFactory.decodeFile(url.startsWith("file://") ? url.substring(7) : url);
            }
        } catch (IllegalArgumentException e) {
            return false;
        }
        // Null when the bytes or the file are not a decodable image.
        if (bitmap == null) {
            return false;
        }
        // insertImage returns null when the gallery insert fails.
        String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "img_" + System.currentTimeMillis(), null);
        return uri != null;
    }
}
