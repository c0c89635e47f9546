package com.jh.publicintelligentsupersion.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * 文字与尺寸的小工具
 */
public class TextUtil {

    /**
     * dp 换算成像素
     */
    public static int dp2px(Context context, float dpValue) {
        return DisplayUtils.dip2px(context, dpValue);
    }

    /**
     * 值为空时显示默认文字
     */
    public static void setTextViewValue(TextView textView, String value, String defaultValue) {
        // Null and empty strings both fall back to defaultValue.
        textView.setText(TextUtils.isEmpty(value) ? defaultValue : value);
    }

    /**
     * 截取前 length 个字符，不足时原样返回
     */
    public static String substring(String text, int length) {
        // Null comes back as null, and a length equal to or above the text's returns the same
        // string.
        if (text == null || text.length() <= length) {
            return text;
        }
        return text.substring(0, length);
    }
}
