package com.jh.publicintelligentsupersion.utils;

import android.content.Context;

import com.jh.util.DensityUtil;

/**
 * 屏幕尺寸与 dp 换算
 */
public class DisplayUtils {

    /**
     * dp 换算成像素（四舍五入）
     */
    public static int dip2px(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getWidth(Context context) {
        // Read from the current display metrics, so the value changes with orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
