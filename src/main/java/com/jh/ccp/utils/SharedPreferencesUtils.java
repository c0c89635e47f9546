/*
 * Keeps a per-key random notification id in a private SharedPreferences file. saveNotifyId draws a
 * number with randomCommon and stores it under the given key; getNotifyId reads it back, or -1 if
 * nothing was saved.
 */
package com.jh.ccp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    private static String PREFS_NAME = "msg_center_notifymanager";
    private Context mContext;  
    private static SharedPreferencesUtils sharedPreferencesUtils=null;
    
    public SharedPreferencesUtils(Context mContext) {  
        this.mContext = mContext;  
    } 
    /**
     * Stores the application context, so the instance does not hold an activity. The null check is
     * not synchronized.
     */
    public static SharedPreferencesUtils getInstance(Context context) {
        if (sharedPreferencesUtils == null) {
            sharedPreferencesUtils = new SharedPreferencesUtils(context.getApplicationContext());
        }
        return sharedPreferencesUtils;
    }
    
    
    public  void saveNotifyId(String notifyId){
        SharedPreferences sp = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Draws one number in the range 0 up to but not including 100000. Saving again under the
        // same key replaces the old id.
        int[] randomCommon = randomCommon(0, 100000, 1);
        editor.putInt(notifyId, randomCommon[0]);
        editor.commit();
    }
    public  int getNotifyId(String notifyId){
        SharedPreferences sp = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns -1 when the key was never saved.
        int index=sp.getInt(notifyId, -1);
        return index;
    }
    
    /**
     * Returns n distinct values drawn from min up to but not including max, because Math.random()
     * stays below 1. It returns null when n exceeds max - min + 1 or when max < min.
     */
    public static int[] randomCommon(int min, int max, int n){
        if (n > (max - min + 1) || max < min){ 
             return null; 
        }
        int[] result = new int[n];
        int count = 0;
        while(count < n) {
            int num = (int) (Math.random() * (max - min)) + min;
            boolean flag = true;
            for (int j = 0; j < n; j++) {
                if(num == result[j]){
                    flag = false; 
                    break;
                }
            }
            if(flag){
                result[count] = num;
                count++;
            }
        }
        return result;
    }
}
