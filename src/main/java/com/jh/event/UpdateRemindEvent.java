package com.jh.event;

import com.jh.common.bean.UpdateReponse;

/**
 * 版本更新提醒事件：带着版本检查的结果，由主界面（onEventMainThread）弹出更新提示。
 */
public class UpdateRemindEvent {

	private UpdateReponse updateinfo;

	public UpdateReponse getUpdateinfo() {
		return updateinfo;
	}

	public void setUpdateinfo(UpdateReponse updateinfo) {
		this.updateinfo = updateinfo;
	}
}
