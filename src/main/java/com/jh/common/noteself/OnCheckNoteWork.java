package com.jh.common.noteself;

/**
 * 登录后检查“自身帖子”（选择标签）结果的回调（SelfNoteUtils.checkSelfNote）。
 */
public interface OnCheckNoteWork {

	/**
	 * @param isShow true 表示已打开标签选择界面
	 */
	void onState(boolean isShow);
}
