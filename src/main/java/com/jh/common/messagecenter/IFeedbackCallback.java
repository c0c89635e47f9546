package com.jh.common.messagecenter;

import android.content.Context;

/**
 * 消息通道收到意见反馈回复时的回调（应用初始化时通过 SocketApi.setFeedBackCallBack 设置）。
 */
public interface IFeedbackCallback {

	/**
	 * @param context 上下文
	 * @param questionId 被回复的反馈（问题）id
	 * @param questionTime 反馈提交的时间
	 */
	void hasFeed(Context context, String questionId, String questionTime);
}
