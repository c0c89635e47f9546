package com.jh.ccp.utils;

import android.content.Context;
import android.widget.CheckBox;

/**
 * 选择框样式：单选（"1"）为圆形单选钮，多选为复选框
 */
public class SingleMoreBtnStyleUtils {

	public static void setSMBtnStyle(Context context, CheckBox checkBox, String isSingleSelect) {
		// Only "1" changes the drawable; any other value, including null, leaves the checkbox as
		// it is.
		if ("1".equals(isSingleSelect)) {
			checkBox.setButtonDrawable(android.R.drawable.btn_radio);
		}
	}
}
