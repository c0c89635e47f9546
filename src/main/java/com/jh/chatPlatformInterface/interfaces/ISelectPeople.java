package com.jh.chatPlatformInterface.interfaces;

import android.content.Context;

import com.jh.chatPlatformInterface.dto.selectedPeopleDto;

/**
 * 聊天平台组件提供的选人和发起聊天（ImplerControl: ChatPlatformConstants.ChatPlatform_COMPONENT_NAME / "ISelectPeople"）。
 */
public interface ISelectPeople {

	/**
	 * 打开选人页面，选好后发出 SelectPeopleForH5Event
	 *
	 * @param hashcode 发起选人的网页的标记，原样放在事件的 tag 中
	 * @param dto 已选的人员和是否单选，可为 null
	 */
	void selectDeptPeople(Context context, int hashcode, selectedPeopleDto dto);

	/**
	 * 打开与某人的聊天
	 *
	 * @param isFromServiceLoadData 是否从服务器加载聊天记录
	 */
	void toChatActivity(Context context, int userType, String userId, boolean isFromServiceLoadData,
			String userName, String imgURL);
}
