package com.tallelin.logincomponent.utils;

import android.content.Context;
import android.view.View;

import com.pelmedor.commonlib.R;

/**
 * 按主题设置按钮背景：可用时为主题色，不可用时为灰色
 */
public class TextFontUtils {

	public static void setViewBackByTheme(Context context, View view) {
		// The enabled state is read at call time, so call this again after enabling or disabling
		// the view.
		view.setBackgroundColor(context.getResources().getColor(view.isEnabled()
				? R.color.theme_button_background_normal : R.color.theme_button_background_unable));
	}
}
