package com.norradex.goldappInterface.interfaces;

import android.content.Context;

/**
 * 金币组件（"gold"）提供的界面：交易密码修改对话框
 */
public interface IActivity {

	/**
	 * A dialog needs a window token, so pass an Activity as the context.
	 */
	void showPasswordReviseDialog(Context context, int type);
}
