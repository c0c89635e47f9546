package com.jh.ccp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 报告自己大小变化的布局（软键盘弹出、收起时高度变化）
 */
public class SoftInputLayout extends RelativeLayout {

	public interface OnResizeListener {
		void OnResize(int w, int h, int oldw, int oldh);
	}

	private OnResizeListener listener;

	public SoftInputLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(OnResizeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only one listener is kept; a later setOnResizeListener replaces it, and null stops the
		// callbacks.
		if (listener != null) {
			listener.OnResize(w, h, oldw, oldh);
		}
	}
}
