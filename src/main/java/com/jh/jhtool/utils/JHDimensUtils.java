package com.jh.jhtool.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class JHDimensUtils {

    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 rounds to the nearest pixel before truncating. For example, 3dp at density
        // 1.5 is 4.5, plus 0.5 gives 5, not 4.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font-size setting, so text sizes follow it.
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
