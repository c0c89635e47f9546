package com.jh.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;

/**
 * 控件显示的辅助方法
 */
public class ViewUtils {

	/**
	 * 单独设置输入框提示文字的字号，输入内容的字号不变
	 * 
	 * @param editText 输入框
	 * @param hint 提示文字
	 * @param sizeSp 提示文字字号（sp）
	 */
	public static void setEditTextHintFont(EditText editText, CharSequence hint, int sizeSp) {
		if (editText == null || TextUtils.isEmpty(hint)) {
			return;
		}
		SpannableString spannable = new SpannableString(hint.toString());
		// The span covers only the hint, so text typed later keeps the EditText's own size. The
		// true flag makes the size scale with screen density.
		spannable.setSpan(new AbsoluteSizeSpan(sizeSp, true), 0, spannable.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Sets an unmodifiable copy of the styled hint.
		editText.setHint(new SpannedString(spannable));
	}
}
