package com.jh.jhtool.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按文件名使用的 SharedPreferences
 */
public class JHSharedPreferencesUtils {

    private final SharedPreferences preferences;

    private JHSharedPreferencesUtils(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static JHSharedPreferencesUtils init(Context context, String name) {
        // The application context keeps no Activity alive. The same name always opens the same
        // private file.
        return new JHSharedPreferencesUtils(context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public void put(String key, String value) {
        // apply writes to disk in the background. getString in this process sees the new value
        // immediately.
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }
}
