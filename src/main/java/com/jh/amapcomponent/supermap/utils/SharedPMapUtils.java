/*
 * Wraps one private SharedPreferences file, named by FLAG, behind a lazily created singleton that
 * holds the application context from AppSystem. save writes a String, Integer, Boolean, Float or
 * Long under a key. The getters read values back and return a default when the key is empty or
 * absent. The static constants are key names for map settings.
 */
package com.jh.amapcomponent.supermap.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;

public class SharedPMapUtils {
    private static SharedPMapUtils instance;
    private final Context mContext;
    public final String FLAG = "precisecom";
    public static final String MapType = "MapType";
    public static final String ORGID = "orgId";
    public static final String CLIENTTYPE = "ClientType";
    public static final String ProcessType = "ProcessType";
    public static final String ROLEMESSAGE = "RoleCode";
    public static final String ROLETYPE = "RoleType";

    private SharedPMapUtils() {
        mContext = AppSystem.getInstance().getContext();
    }

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized SharedPMapUtils getInstance() {
        if (instance == null) {
            instance = new SharedPMapUtils();
        }
        return instance;
    }

    /**
     * An empty key or a null value writes nothing. A value of any other type, such as a Double,
     * matches no branch, so commit runs with no change. commit blocks the calling thread until the
     * write finishes.
     */
    public void save(String mKey, Object mValue) {
        if (TextUtils.isEmpty(mKey) || mValue == null)
            return;
        SharedPreferences loginsp = mContext.getSharedPreferences(FLAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = loginsp.edit();
        if (mValue instanceof String)
            editor.putString(mKey, (String) mValue);
        else if (mValue instanceof Integer) {
            editor.putInt(mKey, (Integer) mValue);
        } else if (mValue instanceof Boolean) {
            editor.putBoolean(mKey, (Boolean) mValue);
        } else if (mValue instanceof Float) {
            editor.putFloat(mKey, (Float) mValue);
        } else if (mValue instanceof Long) {
            editor.putLong(mKey, (Long) mValue);
        }
        editor.commit();
    }

    public String getString(String mKey) {
        if (TextUtils.isEmpty(mKey))
            return "";
        SharedPreferences loginsp = mContext.getSharedPreferences(FLAG, Context.MODE_PRIVATE);
        return loginsp.getString(mKey, "");
    }

    /**
     * errer is the default, returned for an empty key or a missing entry; getboolean below follows
     * the same rule.
     */
    public int getInt(String mKey, int errer) {
        if (!TextUtils.isEmpty(mKey)) {
            SharedPreferences sp = mContext.getSharedPreferences(FLAG, Context.MODE_PRIVATE);
            return sp.getInt(mKey, errer);
        }
        return errer;
    }

    public boolean getboolean(String mKey, boolean errer) {
        if (!TextUtils.isEmpty(mKey)) {
            SharedPreferences sp = mContext.getSharedPreferences(FLAG, Context.MODE_PRIVATE);
            return sp.getBoolean(mKey, errer);
        }
        return errer;
    }
}
