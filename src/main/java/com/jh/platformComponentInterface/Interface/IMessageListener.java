package com.jh.platformComponentInterface.Interface;

import com.jh.platformComponentInterface.model.MessageItemModel;

/**
 * 消息通道的消息监听
 */
public interface IMessageListener {
	/**
	 * 企业消息到达时的通知回调
	 */
	interface OnMsgNotifcationListener {
		void onMsgNotifcation(MessageItemModel item);

		/**
		 * The offline variant also gets countNoReadGroup along with the message.
		 */
		void onMsgNotifcationOffline(MessageItemModel item, int countNoReadGroup);
	}
}
