/*
 * Stores one allow or refuse choice per permission name as an int in a private SharedPreferences
 * file: 1 means allowed, 0 refused, and -1 is read back when nothing was saved.
 */
package com.jh.permission.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 权限缓存类
 */

public class PermissionCache {
    private static final String PREMISSION_STATE  = "premissionstate";

    /**
     * Returns -1 for a name that has never been saved. Callers switch on -1, 0 and 1.
     */
    public static int getPermissionStateByName(Context context, String permissionName){
        SharedPreferences sp = context.getSharedPreferences(PREMISSION_STATE ,Context.MODE_PRIVATE);
        return   sp.getInt(permissionName,-1);
    }

    public static void savePermissionStateByName(Context context,String permissionName, boolean isAllowed){
        SharedPreferences sp = context.getSharedPreferences(PREMISSION_STATE ,Context.MODE_PRIVATE);
        SharedPreferences.Editor editer = sp.edit();
        // commit writes synchronously, so a read made right after this call sees the new value.
        editer.putInt(permissionName,isAllowed?1:0).commit();
    }
}
