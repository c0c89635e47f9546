package com.jh.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按文件名读写的 SharedPreferences
 */
public class SharedPreferenceUtil {
    private final SharedPreferences sp;

    public SharedPreferenceUtil(Context context, String name, int mode) {
        sp = context.getSharedPreferences(name, mode);
    }

    public void saveStringKey(String key, String value) {
        // apply returns before the disk write; reads through the same SharedPreferences see the
        // value at once.
        sp.edit().putString(key, value).apply();
    }
}
