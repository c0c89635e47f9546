/*
 * Writes the stored login token into the WebView cookie store for one URL, or clears session
 * cookies on request. syncCookie reads a single saved string, splits it on "@@" into four parts
 * and sets each part as a cookie together with a version cookie. Whether that version cookie
 * carries a value depends on a boolean read from shared preferences. The cookies are then
 * persisted in the way the running Android version supports.
 */
package com.jh.common.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.SharedPreferencesUtil;

import java.text.SimpleDateFormat;

public class CookieUtil {
	
	public static void syncCookie(Context context, String cookieUrl, boolean isIn) {  
		// Read before the context check, so the token is fetched even when the caller passes no
		// context.
		String cookieString =  SharedPreferencesUtil.getInstance().getTokeMsg();
		if(context==null) {
			context = AppSystem.getInstance().getContext();
		}
		try {  
			// A null token throws here and lands in the catch below. A token with fewer than four
			// "@@"-separated parts fails at the first missing index, after the earlier cookies are
			// already set.
			String[] splite = cookieString.split("@@");
			CookieSyncManager.createInstance(context); 
			CookieManager cookieManager = CookieManager.getInstance();
					//清楚缓存
			if(isIn){
				cookieManager.removeSessionCookie();
			 }else if(!TextUtils.isEmpty(cookieString)){
				 cookieManager.removeSessionCookie();
		            cookieManager.setAcceptCookie(true);
		            cookieManager.setCookie(cookieUrl, "RefresheEpireTime=" + splite[0]);
		            cookieManager.setCookie(cookieUrl, "RefreshToken=" + splite[1]);
		            cookieManager.setCookie(cookieUrl, "TokenExpireTime=" + splite[2]);
		            cookieManager.setCookie(cookieUrl, "Token=" + splite[3]);
		            // When this flag is false, the version cookie is still written, with an empty
		            // value.
		            boolean opentest = SharedPreferencesUtil.getInstance().getSharedBoolData("SharedData", "isopen_grayscaletest");
		            if(opentest){
		            	cookieManager.setCookie(cookieUrl, "JH-Version=" + getTimeStamp());
		            }else{
		            	cookieManager.setCookie(cookieUrl, "JH-Version=");
		            }

		         // 同步cookie  
					if (Build.VERSION.SDK_INT < 21) {  
						CookieSyncManager.getInstance().sync();  
			            } else {  
							CookieManager.getInstance().flush();  
						 	}  
			 }
            
            // Also logged when nothing was written because the token was empty and isIn was false.
            Log.e("NsyncCookie success", "cookie synced");  
        } catch (Exception e) {  
            Log.e("NsyncCookie failed", e.toString());  
        }  
    }  
	
	/**
	 * Produces "Agray" followed by the current month and day as four digits, using the device's
	 * default time zone.
	 */
	private static String getTimeStamp(){
    	SimpleDateFormat sdf = new SimpleDateFormat("MMdd");//设置时间格式
    	String str = sdf.format(System.currentTimeMillis());
    	return "A"+"gray"+str;
    }
}
