/*
 * Applies the videodefault placeholder only when AppSystem reports the daka app id. Otherwise the
 * setDefaultImage methods leave the view untouched, and getDefaultImage returns the id it was
 * given.
 */
package com.jh.utils;

import android.widget.ImageView;

import com.jh.common.app.application.AppSystem;
import com.pelmedor.commonlib.R;

public class DakaDefaultImageUtils {
    public static void setDefaultImage(ImageView imageView, int resId) {
        if (AppSystem.getInstance().isDakaAppid()) {
            imageView.setImageResource(resId);
        }
    }

    public static void setDefaultImage(ImageView imageView) {
        if (AppSystem.getInstance().isDakaAppid()) {
            imageView.setImageResource(R.drawable.videodefault);
        }
    }

    /**
     * For example, in the daka app getDefaultImage(x) returns videodefault; in any other app it
     * returns x.
     */
    public static int getDefaultImage(int result) {
        if (AppSystem.getInstance().isDakaAppid()) {
            return R.drawable.videodefault;
        }
        return result;
    }
}
