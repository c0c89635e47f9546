package com.jh.platformComponentInterface.Interface;

/**
 * 未读数变化时要刷新的界面
 */
public interface INotify {
	void notifyView();

	/**
	 * pos picks which view to select.
	 */
	void selectView(int pos);
}
