package com.jh.publicintelligentsupersion.utils;

import android.content.Context;

public class TextUtil {

    /** dp 转像素 */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
