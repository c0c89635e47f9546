package com.jh.ccp.dao;

import java.util.ArrayList;

/**
 * 选人结果，以 JSON 交给网页：人员 id、姓名，以及能否使用 C+ 选人（"1" 能）
 */
public class SelectPeopleDto {
	/**
	 * Only setters exist, so these fields are meant to be read by serialization, and their names
	 * become the JSON keys.
	 */
	private ArrayList<String> selectUserIdList;
	private ArrayList<String> selectUserNameList;
	private String canuseCCPSelectpeople;

	public void setSelectUserIdList(ArrayList<String> selectUserIdList) {
		this.selectUserIdList = selectUserIdList;
	}

	public void setSelectUserNameList(ArrayList<String> selectUserNameList) {
		this.selectUserNameList = selectUserNameList;
	}

	public void setCanuseCCPSelectpeople(String canuseCCPSelectpeople) {
		this.canuseCCPSelectpeople = canuseCCPSelectpeople;
	}
}
