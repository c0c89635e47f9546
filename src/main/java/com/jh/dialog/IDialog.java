package com.jh.dialog;

import android.content.DialogInterface;

/**
 * 页面的加载框和通用提示框接口（JHFragmentActivity、jhtool JHBaseActivity 实现，
 * 交给 DialogProcessor 处理）。
 */
public interface IDialog {

	void showLoading();

	/**
	 * resId must be a string resource readable by the page.
	 */
	void showLoading(int resId);

	void showLoading(String loadingString);

	void showLoading(String loadingString, boolean cancelable);

	void showLoading(String title, String loadingString);

	/**
	 * With cancelable false, the back key cannot close the box; only hideLoading does. Touching
	 * outside never closes it.
	 */
	void showLoading(String title, String loadingString, boolean cancelable);

	void hideLoading();

	/**
	 * 显示编号为 dialogCode 的提示框，确定按钮回调 oklistener。
	 */
	void showDialog(int dialogCode, String title, String message, DialogInterface.OnClickListener oklistener);

	/**
	 * 关闭编号为 id 的提示框；没有显示过时忽略。
	 */
	void dismissDialog1(int id);
}
