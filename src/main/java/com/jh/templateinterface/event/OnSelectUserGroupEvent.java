package com.jh.templateinterface.event;

import java.util.List;

/**
 * 通讯录选人完成的事件，由网页页面以 JSON 形式交给 H5（setSelectCCPFunction）。
 */
public class OnSelectUserGroupEvent {

	/** 选中人员的用户 ID */
	private List<String> selectUserIdList;
	/** 选中人员的姓名，与 selectUserIdList 一一对应 */
	private List<String> selectUserNameList;
	/** 能否使用通讯录选人："1" 能，"0" 不能 */
	private String canuseCCPSelectpeople;

	/**
	 * Ids and names are matched by index, so set both lists from the same selection in the same
	 * order.
	 */
	public void setSelectUserIdList(List<String> selectUserIdList) {
		this.selectUserIdList = selectUserIdList;
	}

	public void setSelectUserNameList(List<String> selectUserNameList) {
		this.selectUserNameList = selectUserNameList;
	}

	public void setCanuseCCPSelectpeople(String canuseCCPSelectpeople) {
		this.canuseCCPSelectpeople = canuseCCPSelectpeople;
	}
}
