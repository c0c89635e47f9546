package com.jh.chatPlatformInterface.dto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 网页选人时传给选人页面的数据：已选人员的 id 和姓名（按位置对应）、是否单选。
 */
public class selectedPeopleDto implements Serializable {

	/**
	 * Fixed so that serialized instances still load after unrelated edits.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The two lists match by position: the name at index i belongs to the id at index i. Keep them
	 * the same length and order.
	 */
	private ArrayList<String> selectUserIdList;
	private ArrayList<String> selectUserNameList;
	/** "0" 多选，其他为单选 */
	private String isSingleChange;

	public ArrayList<String> getSelectUserIdList() {
		return selectUserIdList;
	}

	public void setSelectUserIdList(ArrayList<String> selectUserIdList) {
		this.selectUserIdList = selectUserIdList;
	}

	public ArrayList<String> getSelectUserNameList() {
		return selectUserNameList;
	}

	public void setSelectUserNameList(ArrayList<String> selectUserNameList) {
		this.selectUserNameList = selectUserNameList;
	}

	public String getIsSingleChange() {
		return isSingleChange;
	}

	public void setIsSingleChange(String isSingleChange) {
		this.isSingleChange = isSingleChange;
	}
}
