package com.jh.ccp.message;

/**
 * 聊天相关的回调
 */
public class CCPMessageLisener {

	/**
	 * 第一次更新用户数据的监听
	 */
	public interface OnLoadUserDataListener {
		/** 组织与人员已写入本地库 */
		void onLoadOver();
	}

	/**
	 * 人员写入本地库完成
	 */
	public interface OnUserAddOverCallBack {
		void onSuccess();
	}

	/**
	 * 创建群组的结果
	 */
	public interface OnCreateGroupListener {
		/**
		 * groupid and time arrive as the raw GROUP_CREATED header strings.
		 */
		void success(String groupid, String time);

		void fail();
	}
}
