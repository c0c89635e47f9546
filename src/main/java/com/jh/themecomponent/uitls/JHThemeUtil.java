/*
 * Static helpers that resolve a color or drawable resource id through SkinCompatResources, so
 * callers get the value for the active skin instead of the plain resource.
 */
package com.jh.themecomponent.uitls;

import android.content.Context;
import android.graphics.drawable.Drawable;

import skin.support.content.res.SkinCompatResources;

public class JHThemeUtil {

	public static int getColor(Context context,int resId){
			return SkinCompatResources.getColor(context, resId);
	}

	public static Drawable getDrawable(Context context,int resId){
			return SkinCompatResources.getDrawable(context, resId);
	}
}
