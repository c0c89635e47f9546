package com.jh.publiccontact.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 报告自己大小变化的布局（与聊天平台的 SoftInputLayout 相同）
 */
public class SoftInputLayout extends com.jh.ccp.view.SoftInputLayout {
	/**
	 * Adds nothing to the parent class.
	 */
	public SoftInputLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
