package com.jh.jhtool.utils;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * 视图工具
 */
public class JHViewUtils {

    /** 值为空时显示默认文字 */
    public static void setTextViewValue(TextView textView, String value, String defaultValue) {
        // Both null and the empty string count as empty and show defaultValue.
        textView.setText(TextUtils.isEmpty(value) ? defaultValue : value);
    }
}
