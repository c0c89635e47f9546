package com.pelmedor.cordovaInterface.Interface;

import com.pelmedor.cordovaInterface.dto.BusinessTypeDto;

import java.util.List;

/**
 * Cordova 组件给聊天“更多”面板的业务选项（组件配置中的键 "IgetJCMessageOptions"）
 */
public interface IgetJCMessageOptions {

	/**
	 * Each entry pairs an option name with the address opened when it is tapped.
	 */
	List<BusinessTypeDto> getJCMessageOptionsData();
}
