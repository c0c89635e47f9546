/*
 * Rewrites image URLs: file URLs become thumbnail requests of a given size, and empty input maps
 * to null.
 */
package com.jh.publicintelligentsupersion.utils;

import android.text.TextUtils;

public class FrescoUtils {

    public interface OnImgSize{

        void onSizeChange(int height, int width);
    }

    public static String getImageThumbnail(String imgUrl, int width, int height){
        if (TextUtils.isEmpty(imgUrl)) {
            return null;
        } else {
            // Example: "x/GetFile?fileURL=a" with 100 and 200 becomes
            // "x/GetImageThumbnail?imgURL=a&width=100&height=200"; URLs without that marker pass
            // through unchanged.
            return imgUrl.contains("GetFile?fileURL") ? (imgUrl + "&width=" + width + "&height=" + height)
                    .replace("GetFile?fileURL", "GetImageThumbnail?imgURL") : imgUrl;
        }
    }

    public static String urlReplaceHttps(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            return null;
        } else {
            // Non-empty input is returned unchanged.
            return imgUrl;
        }
    }
}
