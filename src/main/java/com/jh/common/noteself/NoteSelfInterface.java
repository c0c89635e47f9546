package com.jh.common.noteself;

import android.content.Context;

/**
 * “自身帖子”组件（SelfNote）对外的接口，由组件实现（SelfNoteImpl），经 ImplerControl 取得。
 */
public interface NoteSelfInterface {

	/**
	 * 按服务端设置检查是否需要选择标签，需要时打开标签选择界面，再回调结果
	 *
	 * @param context 上下文
	 * @param onCheckNoteWork 结果回调，可为空
	 */
	void checkNoteself(Context context, OnCheckNoteWork onCheckNoteWork);

	/**
	 * 打开标签选择界面
	 */
	void startActivity(Context context);
}
