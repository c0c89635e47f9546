package com.jh.turnview.dots.interfaces;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 轮播下方的圆点。
 */
public abstract class IDotsView extends LinearLayout {

	/**
	 * Constructor for creating the view in code; the two-argument one is used when inflating from
	 * XML.
	 */
	public IDotsView(Context context) {
		super(context);
	}

	public IDotsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 显示或隐藏第 beginDot 个圆点 */
	public abstract void showDotView(int beginDot, boolean show);

	/** 所有圆点设为未选中 */
	public abstract void initDotStatus();

	/** 选中第 num 个圆点 */
	public abstract void selectDot(int num);
}
