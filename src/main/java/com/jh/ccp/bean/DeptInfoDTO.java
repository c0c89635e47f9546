/*
 * Serializable department record that implements IShowInSearch so departments can sit in the same
 * search lists as users. The search-facing name and item id map to DeptName and DeptId. The phone
 * getters return "", the icon and real name are null, checked is always false, and the phone and
 * checked setters discard their values. Sort letters, pinyin and the highlight builder are stored
 * as given.
 */
package com.jh.ccp.bean;

import com.jh.chatPlatformInterface.interfaces.IShowInSearch;
import com.jh.chatPlatformInterface.model.MSpannableStringBuilder;

import java.io.Serializable;
import java.util.List;

public class DeptInfoDTO implements Serializable, IShowInSearch {

	private static final long serialVersionUID = 489476005854953111L;
	private String DeptId;
	private String DeptName;
	private String ParentId;
	private int Sort;
	/**
	 * Holds the department's users as set by the caller; the getter returns this same list
	 * reference.
	 */
	private List<UserInfoDTO> UserInfoList;
    private MSpannableStringBuilder spannableStringBuilder;

	private String sortLetters = "";// 显示数据拼音的首字母
	private String pinYin= "";// 数据拼音首字母

	public String getDeptId() {
		return DeptId;
	}

	public void setDeptId(String deptId) {
		DeptId = deptId;
	}

	public String getDeptName() {
		return DeptName;
	}

	public void setDeptName(String deptName) {
		DeptName = deptName;
	}

	public String getParentId() {
		return ParentId;
	}

	public void setParentId(String parentId) {
		ParentId = parentId;
	}

	public int getSort() {
		return Sort;
	}

	public void setSort(int sort) {
		Sort = sort;
	}

	public List<UserInfoDTO> getUserInfoList() {
		return UserInfoList;
	}

	public void setUserInfoList(List<UserInfoDTO> userInfoList) {
		UserInfoList = userInfoList;
	}

	/**
	 * Departments have no phone: the getters return "" and the setters keep nothing.
	 */
	@Override
	public String getTelPhone() {
		return "";
	}

	@Override
	public void setTelPhone(String telphone) {

	}


	@Override
	public String getCompanyPhone() {
		return "";
	}

	@Override
	public void setCompanyPhone(String companyPhone) {

	}

	@Override
	public String getName() {
		return DeptName;
	}

	/**
	 * Null icon and real name; SearchUserInfoAdapter uses its department drawable for this type
	 * instead.
	 */
	@Override
	public String getHeaderIcon() {
		return null;
	}

	@Override
	public String getRealName() {
		return null;
	}

	/**
	 * Always false, and setChecked keeps nothing, so a department row with a checkbox always shows
	 * unchecked.
	 */
	@Override
	public boolean isChecked() {
		return false;
	}

	@Override
	public void setChecked(boolean checked) {
	}

	/**
	 * DeptId doubles as the item id that SearchUserInfoAdapter compares with "-1".
	 */
	@Override
	public String getItemId() {
		return DeptId;
	}

	@Override
	public String getSortLetters() {
		return sortLetters;
	}

	@Override
	public void setSortLetters(String letters) {
		sortLetters = letters;
	}

	@Override
	public String getPinYin() {
		return pinYin;
	}

	@Override
	public void setPinYin(String pinYin) {
		this.pinYin = pinYin;
	}

    @Override
    public MSpannableStringBuilder getSpannableStringBuilder() {
        return spannableStringBuilder;
    }

    @Override
    public void setSpannableStringBuilder(MSpannableStringBuilder spannableStringBuilder) {
        this.spannableStringBuilder = spannableStringBuilder;
    }


}
