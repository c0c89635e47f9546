package com.jh.organizationinterface.event;

import com.jh.organizationinterface.data.OrganizationResponseData;

/**
 * 组织同步完成（或登录取消后清空组织）时经 EventControler 发出的事件
 */
public class OrganizationEvent {

	/**
	 * These fields mirror the three arguments of OrganizationResultCallBack.onResultCallBack.
	 */
	private boolean status;
	private OrganizationResponseData data;
	private int position;

	/**
	 * 同步是否成功
	 */
	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	/**
	 * May be null when the sync failed.
	 */
	public OrganizationResponseData getData() {
		return data;
	}

	public void setData(OrganizationResponseData data) {
		this.data = data;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
