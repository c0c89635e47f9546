package com.jh.jhwebview.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：逐步降低 JPEG 质量直到不超过 maxKb，写到 path
 */
public class LocationImageCompressUtils {

    public static boolean compressImage_Size(Bitmap bitmap, String path, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops by 10 and stops at 10 even if the image is still too large, so there are
        // at most ten compress passes. Sizes are whole kilobytes: 1535 bytes counts as 1 KB.
        while (out.size() / 1024 > maxKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        FileOutputStream file = null;
        try {
            file = new FileOutputStream(path);
            out.writeTo(file);
            // Returns true even when quality 10 is still over maxKb. False means only that the
            // file could not be written.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
