package com.jh.ui.interfaces;

import android.view.View;

/**
 * 标题栏（JHTopTitle）上的一个按钮。
 */
public interface IWidget {

	/**
	 * 默认点击动作：关闭按钮所在的 Activity（返回）
	 */
	int DEFAULT_BACK = 0;

	/**
	 * @param visibility View.VISIBLE / View.INVISIBLE / View.GONE
	 */
	void setVisible(int visibility);

	/**
	 * 使用默认的点击动作，目前只有 DEFAULT_BACK；其他值清除点击动作
	 */
	void setOnDefaultClickListener(int type);

	/**
	 * 自定义点击动作
	 */
	void setOnJHClickListener(View.OnClickListener listener);
}
