package com.jh.common.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹出窗口的基类：把布局填充为内容（view），铺满屏幕宽度，可获得焦点（内容里的输入框可以输入），
 * 背景透明，点击窗口外或按返回键关闭。子类可再设置高度。
 */
public class BasePopuWindow extends PopupWindow {

	/**
	 * 窗口所在 Activity 还没有获得焦点时，延迟再显示的毫秒数
	 */
	protected static final int DELAYMIKKIS = 300;

	protected Context mContext;

	/** 填充好的内容布局 */
	protected View view;

	/**
	 * @param context 显示窗口的 Activity
	 * @param layoutId 内容布局
	 */
	public BasePopuWindow(Context context, int layoutId) {
		super(context);
		this.mContext = context;
		// Inflated with no parent, so the root's layout params are dropped; the size comes from
		// setWidth and setHeight.
		this.view = LayoutInflater.from(context).inflate(layoutId, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Focusable so inputs in the content can take the keyboard; this also lets the back key
		// close the window.
		setFocusable(true);
		setOutsideTouchable(true);
		// Outside touches only dismiss the window when a background is set, so a transparent one
		// is used.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// 软键盘弹出时把内容顶上去，输入框不被遮住
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
}
