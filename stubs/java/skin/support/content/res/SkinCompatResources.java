package skin.support.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Stand-in for Android-skin-support's resource lookup. With only the default skin in force, a
 * colour or drawable is the app's own resource.
 */
public class SkinCompatResources {

	public static int getColor(Context context, int resId) {
		return ContextCompat.getColor(context, resId);
	}

	public static Drawable getDrawable(Context context, int resId) {
		return ContextCompat.getDrawable(context, resId);
	}
}
